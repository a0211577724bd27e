// Stand-in for the extension library class LinearContainer: lays its children in a column or row with a gap.
package org.anddev.andengine.ext.layout;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.ext.AndviewContainer;

public class LinearContainer extends AndviewContainer {
    private final boolean mVertical;
    private final float mGap;
    private final ArrayList<Shape> mItems = new ArrayList<Shape>();

    public LinearContainer(boolean pVertical, float pGap) {
        mVertical = pVertical;
        mGap = pGap;
    }

    public float getGap() {
        return mGap;
    }

    /** Appends pChild; with pTouchable the container passes touches on to it. */
    public void add(Shape pChild, boolean pTouchable) {
        mItems.add(pChild);
        attachChild(pChild);
        if (pTouchable) {
            registerTouchArea(pChild);
        }
        float across = 0;
        for (Shape item : mItems) {
            across = Math.max(across, mVertical ? item.getWidth() : item.getHeight());
        }
        float along = 0;
        for (Shape item : mItems) {
            if (mVertical) {
                item.setPosition((across - item.getWidth()) / 2, along);
                along += item.getHeight() + mGap;
            } else {
                item.setPosition(along, (across - item.getHeight()) / 2);
                along += item.getWidth() + mGap;
            }
        }
        along -= mGap;
        mWidth = mVertical ? across : along;
        mHeight = mVertical ? along : across;
    }
}
