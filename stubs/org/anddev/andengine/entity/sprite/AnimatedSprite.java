// Stand-in for the AndEngine AnimatedSprite class: times its animation by elapsed time and tells its listener when
// it ends; no frame is shown.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
    private boolean mAnimationRunning;
    private long mAnimationDuration;
    private int mLoopCount;
    private float mAnimationMillis;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public void animate(long pFrameDurationEach) {
        animate(pFrameDurationEach, true);
    }

    public void animate(long pFrameDurationEach, boolean pLoop) {
        animate(pFrameDurationEach, pLoop, null);
    }

    public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pListener) {
        final long[] durations = new long[((TiledTextureRegion) getTextureRegion()).getTileCount()];
        Arrays.fill(durations, pFrameDurationEach);
        animate(durations, null, pLoop ? -1 : 0, pListener);
    }

    /** Runs the frames (pFrames, tile indices, are not kept) pLoopCount + 1 times, or forever when negative. */
    public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount, IAnimationListener pListener) {
        mLoopCount = pLoopCount;
        mAnimationListener = pListener;
        mAnimationDuration = 0;
        for (long duration : pFrameDurations) {
            mAnimationDuration += duration;
        }
        mAnimationMillis = 0;
        mAnimationRunning = true;
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mAnimationRunning) {
            mAnimationMillis += pSecondsElapsed * 1000;
            if (mLoopCount >= 0 && mAnimationMillis >= mAnimationDuration * (mLoopCount + 1)) {
                mAnimationRunning = false;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd(this);
                }
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    public interface IAnimationListener {
        void onAnimationEnd(AnimatedSprite pAnimatedSprite);
    }
}
