// Stand-in for the AndEngine AnimatedSprite class: steps its tile index by elapsed time.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
    private int mCurrentTileIndex;
    private boolean mAnimationRunning;
    private long[] mFrameDurations;
    private int[] mFrames;
    private long mAnimationDuration;
    private int mLoopCount;
    private float mAnimationMillis;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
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

    /** Plays the frames (tile indices, or 0..n-1 when null) pLoopCount + 1 times, or forever when negative. */
    public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount, IAnimationListener pListener) {
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoopCount = pLoopCount;
        mAnimationListener = pListener;
        mAnimationDuration = 0;
        for (long duration : pFrameDurations) {
            mAnimationDuration += duration;
        }
        mAnimationMillis = 0;
        mAnimationRunning = true;
        mCurrentTileIndex = frameTile(0);
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    private int frameTile(int pFrame) {
        return mFrames == null ? pFrame : mFrames[pFrame];
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mAnimationRunning) {
            mAnimationMillis += pSecondsElapsed * 1000;
            if (mLoopCount >= 0 && mAnimationMillis >= mAnimationDuration * (mLoopCount + 1)) {
                mCurrentTileIndex = frameTile(mFrameDurations.length - 1);
                mAnimationRunning = false;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationEnd(this);
                }
            } else {
                long time = (long) mAnimationMillis % mAnimationDuration;
                int frame = 0;
                while (time >= mFrameDurations[frame]) {
                    time -= mFrameDurations[frame++];
                }
                mCurrentTileIndex = frameTile(frame);
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    public interface IAnimationListener {
        void onAnimationEnd(AnimatedSprite pAnimatedSprite);
    }
}
