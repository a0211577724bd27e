// Stand-in for the extension library class AndButton3: a button with normal/pressed backgrounds and centred content.
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.myext.AndView;

public class AndButton3 extends AndView {
    /** A press held this long gives a long click instead of a click. */
    private static final float LONG_CLICK_SECONDS = 1f;
    private final TouchState mTouchState = new TouchState(this);
    private Sprite mNormalBg;
    private Sprite mPressingBg;
    private Shape mContent;
    private OnClickListener mOnClickListener;
    private float mPressedSeconds;
    private boolean mLongClicked;

    public AndButton3(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        mTouchState.setTouchStateLisener(new TouchState.TouchStateListener() {
            @Override
            public void stateChanged(TouchState pTouchState) {
                if (pTouchState.isPressed()) {
                    mPressedSeconds = 0;
                    mLongClicked = false;
                }
                updateBg();
            }
        });
        mTouchState.setOnClickListener(new TouchState.OnClickListener() {
            @Override
            public void onClick() {
                if (!mLongClicked && mOnClickListener != null) {
                    mOnClickListener.onClick(AndButton3.this);
                }
            }
        });
    }

    public AndButton3(float pWidth, float pHeight, Shape pContent) {
        this(pWidth, pHeight);
        setContent(pContent);
    }

    public void setNormalBg(Sprite pBg) {
        if (mNormalBg != null) {
            detachChild(mNormalBg);
        }
        mNormalBg = pBg;
        attachChild(pBg);
        updateBg();
    }

    public void setPressingBg(Sprite pBg) {
        if (mPressingBg != null) {
            detachChild(mPressingBg);
        }
        mPressingBg = pBg;
        attachChild(pBg);
        updateBg();
    }

    public void setContent(Shape pContent) {
        if (mContent != null) {
            detachChild(mContent);
        }
        mContent = pContent;
        pContent.setPosition((mWidth - pContent.getWidth()) / 2, (mHeight - pContent.getHeight()) / 2);
        attachChild(pContent);
    }

    public Shape getContent() {
        return mContent;
    }

    public void setOnClickListener(OnClickListener pListener) {
        mOnClickListener = pListener;
    }

    private void updateBg() {
        final boolean pressed = mTouchState.isPressed();
        if (mNormalBg != null) {
            mNormalBg.setVisible(!pressed || mPressingBg == null);
        }
        if (mPressingBg != null) {
            mPressingBg.setVisible(pressed);
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (mTouchState.isPressed() && !mLongClicked && mPressedSeconds >= LONG_CLICK_SECONDS && !pSceneTouchEvent.isActionDown()) {
            mLongClicked = true;
            if (mOnClickListener != null) {
                mOnClickListener.onLongClick(this);
            }
        }
        return mTouchState.onTouchEvent(pSceneTouchEvent);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (mTouchState.isPressed()) {
            mPressedSeconds += pSecondsElapsed;
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    public abstract static class OnClickListener {
        public abstract void onClick(AndButton3 pAndButton3);

        public void onLongClick(AndButton3 pAndButton3) {
        }
    }
}
