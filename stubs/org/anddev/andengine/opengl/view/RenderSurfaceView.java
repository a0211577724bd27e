// Stand-in for the AndEngine RenderSurfaceView class: a plain View that ticks the engine and forwards touches.
package org.anddev.andengine.opengl.view;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RenderSurfaceView extends View {
    private static final long STEP_MILLIS = 20;
    private static final float STEP_SECONDS = STEP_MILLIS / 1000f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Engine mEngine;
    private boolean mTicking;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, STEP_MILLIS);
            mEngine.onUpdate(STEP_SECONDS);
        }
    };

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /**
     * Empty here, whereas AndEngine's version chooses an EGL config with or without a depth
     * buffer.
     */
    public void setEGLConfigChooser(boolean pNeedDepth) {
    }

    /**
     * Stores the engine and starts a fixed 20 ms main-thread tick, whereas AndEngine installs a GL
     * renderer that drives the engine each frame.
     */
    public void setRenderer(Engine pEngine) {
        mEngine = pEngine;
        startTicking();
    }

    private void startTicking() {
        if (!mTicking) {
            mTicking = true;
            mHandler.postDelayed(mTick, STEP_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEngine != null) {
            startTicking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTicking = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        if (mEngine == null) {
            return false;
        }
        final Camera camera = mEngine.getCamera();
        final float scaleX = getWidth() > 0 ? camera.getWidth() / getWidth() : 1;
        final float scaleY = getHeight() > 0 ? camera.getHeight() / getHeight() : 1;
        mEngine.onTouch(new TouchEvent(camera.getMinX() + pEvent.getX() * scaleX,
                camera.getMinY() + pEvent.getY() * scaleY, pEvent.getActionMasked()));
        return true;
    }
}
