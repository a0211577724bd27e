// Stand-in for the AndEngine IModifier interface.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
    float getDuration();

    boolean isFinished();

    void reset();

    /** Advances by up to pSecondsElapsed and returns the seconds actually used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
