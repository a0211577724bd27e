// Stand-in for the AndEngine RectangularShape class: a shape hit-tested by its own rectangle.
package org.anddev.andengine.entity.shape;

public class RectangularShape extends Shape {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
    }

    /**
     * Only the unrotated, unscaled box from the scene origin is tested. AndEngine tests against
     * the shape's transformed corners.
     */
    public boolean contains(float pSceneX, float pSceneY) {
        final float[] origin = convertLocalToSceneCoordinates(0, 0);
        return pSceneX >= origin[0] && pSceneX <= origin[0] + getWidth()
                && pSceneY >= origin[1] && pSceneY <= origin[1] + getHeight();
    }
}
