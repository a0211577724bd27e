/*
 * Wraps an AcornsPanel in a scene dialog and gives it a close callback and a weibo callback. The
 * dialog takes the panel's size and registers each of the panel's touch areas on itself, so the
 * panel's buttons respond while the dialog is shown. Closing disposes the dialog, which also
 * recycles the panel, and then runs the optional callback.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.ui.AcornsPanel;
import com.cyvelix.bubblegame.weibo.SinaTokenStore;
import com.cyvelix.bubblegame.weibo.SinaWeibo;
import com.cyvelix.bubblegame.weibo.TencentTokenStore;
import com.cyvelix.bubblegame.weibo.WeiboStrategy;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.TouchState;

/**
 * Shows the acorns panel of the saved animals. Closing it runs pOnClose (when given). Following
 * a weibo from the panel gives 3 energy once per weibo.
 */
public class AcornsDialog extends CommonSceneAndDialog {
	private final AcornsPanel mPanel;

	public AcornsDialog(final Runnable pOnClose, final int pBigLevel) {
		super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
		mPanel = new AcornsPanel(new TouchState.OnClickListener() {
			@Override
			public void onClick() {
				// Disposed first, so pOnClose runs after the dialog is gone.
				dispose();
				if (pOnClose != null) {
					pOnClose.run();
				}
			}
		}, pBigLevel, new WeiboStrategy.WeiboCallback() {
			@Override
			public void doSuccess(WeiboStrategy pWeibo) {
				// Any strategy that is not a SinaWeibo uses the tencent key, so each kind has its
				// own one-time flag.
				final String lKey = pWeibo instanceof SinaWeibo ? "add_us_by_sina" : "add_us_by_tencent";
				// If the flag is already set, there is no energy and no toast; a second follow of
				// the same weibo gives nothing.
				if (BubbleApplication.getInstance().getBoolean(lKey)) {
					return;
				}
				// The flag is stored before the energy is added.
				BubbleApplication.getInstance().putBoolean(lKey, true);
				EnergyAndNotificationUtil.addEnergy(3);
				BubbleApplication.getInstance().toast(R.string.send_weibo_success_get_energy);
			}

			@Override
			public void doFailed(WeiboStrategy pWeibo, String pRet, String pErrorCode) {
				// A failure clears the stored login of that weibo kind; any kind that is not Sina
				// clears the Tencent store.
				if (pWeibo instanceof SinaWeibo) {
					SinaTokenStore.clear();
				} else {
					TencentTokenStore.clear();
				}
				BubbleApplication.getInstance().toast(R.string.send_weibo_failed);
			}
		});
		mWidth = mPanel.getWidth();
		mHeight = mPanel.getHeight();
		attachChild(mPanel);
		// Must run after the panel is built, because its touch areas exist only then.
		for (Scene.ITouchArea area : mPanel.getTouchAreas()) {
			registerTouchArea(area);
		}
	}

	public void show() {
		show(BubbleApplication.getInstance().getCamera());
	}

	/** pIndex is zero-based: big level 1 is 0. */
	public void showUnlockAnimation(final int pIndex) {
		mPanel.showUnlockAnimation(pIndex);
	}

	@Override
	public void dispose() {
		super.dispose();
		// The panel is recycled after the base dispose, on every close path.
		mPanel.recycle();
	}
}
