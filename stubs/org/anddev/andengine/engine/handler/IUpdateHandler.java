// Stand-in for the AndEngine IUpdateHandler interface.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
