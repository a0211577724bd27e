// Stand-in for the AndEngine Camera class: the visible rectangle of the scene.
package org.anddev.andengine.engine.camera;

public class Camera {
    /**
     * These fields are final, so the camera's rectangle never moves or changes size, whereas
     * AndEngine's Camera can be moved and recentred.
     */
    private final float mMinX;
    private final float mMinY;
    private final float mWidth;
    private final float mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mMinX = pX;
        mMinY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getMinX() {
        return mMinX;
    }

    public float getMinY() {
        return mMinY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getWidthRaw() {
        return mWidth;
    }

    public float getHeightRaw() {
        return mHeight;
    }
}
