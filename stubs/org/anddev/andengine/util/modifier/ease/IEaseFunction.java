// Stand-in for the AndEngine IEaseFunction interface.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
