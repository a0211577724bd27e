/*
 * Main activity. onCreate starts billing, ads, the free-money getter, first-run data and push
 * registration. onLoadResources loads only the textures the loading screen needs and builds the
 * loading scene, whose action loads everything else. That action then opens either the story or
 * the level map, depending on the stored "auto_strory" flag. The engine and scene manager belong
 * to BubbleApplication. onResume refreshes the analytics account and the money balance, and the
 * other lifecycle and activity-result callbacks are forwarded to the billing, money-getter and
 * full-screen ad facades.
 */
package com.cyvelix.bubblegame;

import android.content.Intent;
import android.os.Bundle;

import com.cyvelix.analysis.IGameAnalysisTool;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.newgamead.GrandLineAd;
import com.cyvelix.bubblegame.story.StoryScene;
import com.cyvelix.shooter.saga.apus.R;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.SceneManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.game.GameActivity;
import org.anddev.game.LogoScene;
import org.anddev.game.TextureLoader;

public class BubbleGameActivity extends GameActivity {

	private static final String TAG = "BubbleGameActivity";
	private LogoScene mLogoScene;
	private BubbleLoadingScene mLoadingScene;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// The facades are initialised here, before any scene exists. onResume, onDestroy and
		// onActivityResult call into them, so this set-up has to happen first.
		BillingFacade.getBilling().init(this);
		AdvertisementFacade.getAd().init(this);
		FullScreenAdFacade.getFullScreenAd().init(this);
		FreeMoneyGetterFacade.getFreeMoneyGetter().init(this);
		BubbleApplication.getInstance().checkFirstGameAndInit();

		// An online parameter decides whether the update check runs at all.
		if (BubbleApplication.getInstance().getOnlineParameter()
				.openUmengUpdate()) {
			UmengUpdateAgent.update(this);
		}

		// The registration result is only logged. A failure does not change startup.
		XGPushManager.registerPush(this.getApplicationContext(),
				new XGIOperateCallback() {

					@Override
					public void onSuccess(Object data, int flag) {
						if (AndLog.ON) {
							AndLog.d(TAG, "register push sucess. token:" + data);
						}
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						if (AndLog.ON) {
							AndLog.d(TAG, "注册失败");
						}
					}
				});
	}

	@Override
	public Engine onLoadEngine() {
		if (AndLog.ON) {
			AndLog.d(TAG, "on load engine!");
		}
		// The engine is owned by BubbleApplication, not created by the activity, so every scene
		// shares the same engine instance.
		return BubbleApplication.getInstance().getEngine();
	}

	@Override
	public void onLoadResources() {
		// next code: make loading scene.
		if (AndLog.ON) {
			AndLog.d(TAG, "on load resource.");
		}
		String bg = "menu_bg.jpg";

		// very beginning resouces used by loading resouce page.
		TextureLoader loader = BubbleApplication.getInstance()
				.getTextureLoader();
		// texture setting.
		loader.doLoadFromAssets("", "texture/loading/loading.sheet", false);
		// The background is read from a per-locale directory but registered under its bare file
		// name. The same name is passed to createLoadingScene so the scene finds it.
		loader.doLoadFromAssets(bg, BubbleApplication.getLocalDir() + "/" + bg,
				false);
		loader.doLoadFromAssets("logo_cyvelix.png",
				"texture/loading/logo_cyvelix.png", false);

		// new game ad resouce
		loader.doLoadFromAssets("grandline_bg.png",
				"texture/new_game_ad/grandline_bg.png", false);
		loader.doLoadFromAssets("grandline_close_btn.png",
				"texture/new_game_ad/grandline_close_btn.png", false);

		// Built after the textures above are registered, because the scene draws them.
		mLoadingScene = createLoadingScene(bg);

		// The ad is shown over the loading scene, so it needs the scene and the grandline textures
		// loaded above.
		GrandLineAd.getInstance().show(mLoadingScene);
	}

	private LogoScene createLogoScene() {
		return new LogoScene(768, 1280, new LogoScene.LogoSceneListener() {
					@Override
					public void onFinished(LogoScene pLogoScene) {
						getSceneManger().showInNewScene(mLoadingScene);
					}
				}, 3f, new RectangularShape[] { new Sprite(0, 0, 300, 300,
						BubbleApplication.getTextureRegion("logo_cyvelix.png")) });
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The device id is used as the analytics account id.
		String userId = BubbleApplication.getInstance().getGameAnalysisTool()
				.getDiveceId(this);// 获取用户ID用以标识用户

		IGameAnalysisTool.UserAccount account = BubbleApplication.getInstance()
				.getGameAnalysisTool().setAccount(userId);// 设置用户账户信息

		// A null account is skipped: no level is set and nothing is stored on the application.
		if (account != null) {
			account.setLevel(0);
			BubbleApplication.getInstance().setUserAccount(account);
		}
		if (AndLog.ON) {
			AndLog.d(TAG, "onResume.... userId=" + userId);
		}

		// The first-entry reward is reported once, on the first resume after the first run.
		if (BubbleApplication.getInstance().getBoolean("first_entry_reward")) {
			BubbleApplication.getInstance().putBoolean("first_entry_reward", false);
			BubbleApplication.getInstance().getGameAnalysisTool()
					.onReward(DeployArgument.PRIZE_MONEY_FIRST_GAME, "首次进入游戏奖励");
		}

		// Both facades are resumed before the balance is queried.
		BillingFacade.getBilling().onActivityResume(this);
		FreeMoneyGetterFacade.getFreeMoneyGetter().onActivityResume(this);
		BillingFacade.getBilling().getCurrentMoney(
				new Billing.GetCurrentMoneyFinishedListener() {

					@Override
					public void getCurrentMoneySuccessed(int pMoney) {
						AndLog.d(TAG, "on resume .... get money successed, money is " + pMoney);
						// On success, the balance returned by billing replaces the local one.
						BubbleApplication.getInstance().updateMoney(pMoney);
					}

					@Override
					public void getCurrentMoneyFailed() {
						AndLog.d(TAG, "on resume .... get money failed");
						// On failure, the locally stored balance is passed back through
						// updateMoney, so updateMoney runs on both paths.
						BubbleApplication
								.getInstance()
								.updateMoney(
										BubbleApplication.getInstance()
												.getMoney());
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResumeGame() {
	}

	@Override
	public void onPauseGame() {
	}

	@Override
	protected void onSetContentView() {
		super.setContentView(R.layout.main);

		this.mRenderSurfaceView = (RenderSurfaceView) this
				.findViewById(R.id.rendersurfaceview);
		this.mRenderSurfaceView.setEGLConfigChooser(false);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
	}

	@Override
	public void onLoadComplete() {
		AndLog.d(TAG, "on load complete!");
		// The loading scene is shown only when the engine has no scene, so a later load completion
		// does not restart loading over a running game.
		if (this.getEngine().getScene() == null) {
			AndLog.d(TAG, "engine's current scene is null!show loading scene!");
			this.getSceneManger().showInNewScene(mLoadingScene);
		}
	}

	private BubbleLoadingScene createLoadingScene(String bg) {
		// Defaults to true, so the first launch plays the story. The story's toMenu writes false,
		// and later launches go straight to the map.
		boolean autoStory = BubbleApplication.getInstance().getBoolean(
				"auto_strory", true);
		BubbleLoadingScene.LoadingAction loadingAction;
		if (autoStory) {
			loadingAction = gotoStoryAction();
		} else {
			loadingAction = gotoMenuAction();
		}

		return new BubbleLoadingScene(loadingAction, bg) {

			@Override
			protected void onCancel(BubbleLoadingScene pLoadingScene) {
				// Cancelling the loading screen exits the whole game.
				BubbleApplication.getInstance().exitGame();
			}
		};
	}

	private BubbleLoadingScene.LoadingAction gotoStoryAction() {
		return new BubbleLoadingScene.LoadingAction() {
			// Set in loading() and read in onLoadingFinished, so loading must run before the
			// finish callback or a null scene is shown.
			StoryScene mStoryScene;

			@Override
			public void onLoadingFinished(BubbleLoadingScene pLoadingScene) {
				if (AndLog.ON) {
					AndLog.d(TAG, "show menu!");
				}
				BubbleApplication.getInstance().getSceneManager()
						.showInNewScene(mStoryScene);
			}

			@Override
			public void loading(BubbleLoadingScene pLoadingScene) {
				// All resources load before the story scene is built. The progress is then set to
				// 100 to mark loading complete.
				BubbleApplication.getInstance().loadResource(pLoadingScene);
				mStoryScene = new StoryScene(new StoryScene.Listener() {
					@Override
					public void onStoryEnd(StoryScene pStoryScene) {
						toMenu();
					}

					@Override
					public void onStoryCanceled(StoryScene pStoryScene) {
						toMenu();
					}

					private void toMenu() {
						// Cleared on both story end and story cancel, so the story auto-plays only
						// until it has been left once.
						BubbleApplication.getInstance().putBoolean(
								"auto_strory", false);
						// The map opens at the highest unlocked normal level and uses the
						// application's shared map listener.
						BubbleApplication
								.getInstance()
								.getSceneManager()
								.showInNewScene(
										new BubbleMapScene(
												BubbleApplication.getInstance()
														.getMaxNormalUnlockedLevel(),
												BubbleApplication
														.getInstance()
														.getMapSceneListener()));
					}
				});

				pLoadingScene.setLoadingPersent(100);
			}
		};
	}

	private BubbleLoadingScene.LoadingAction gotoMenuAction() {
		return new BubbleLoadingScene.LoadingAction() {
			// Assigned in loading() and shown in onLoadingFinished, the same ordering as the story
			// action.
			BubbleMapScene menu;

			@Override
			public void onLoadingFinished(BubbleLoadingScene pLoadingScene) {
				if (AndLog.ON) {
					AndLog.d(TAG, "show menu!");
				}
				BubbleApplication.getInstance().getSceneManager()
						.showInNewScene(menu);
			}

			@Override
			public void loading(BubbleLoadingScene pLoadingScene) {
				BubbleApplication.getInstance().loadResource(pLoadingScene);
				menu = new BubbleMapScene(BubbleApplication.getInstance()
						.getMaxNormalUnlockedLevel(), BubbleApplication
						.getInstance().getMapSceneListener());
				pLoadingScene.setLoadingPersent(100);
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The billing and money-getter facades are finalised after the activity's own teardown.
		BillingFacade.getBilling().finalize(this);
		FreeMoneyGetterFacade.getFreeMoneyGetter().finalize(this);
		FullScreenAdFacade.getFullScreenAd().onDestory(this);

		// Unless the stored "in_game" flag is true, destroying the activity also ends the process.
		if (!BubbleApplication.getInstance().getBoolean("in_game")) {
			System.exit(0);
		}
	}

	@Override
	protected void onStart() {
		// The full-screen ad is notified before the superclass call here, and likewise in onStop.
		FullScreenAdFacade.getFullScreenAd().onStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		FullScreenAdFacade.getFullScreenAd().onStop(this);
		super.onStop();
	}

	public SceneManager getSceneManger() {
		return BubbleApplication.getInstance().getSceneManager();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Billing billing = BillingFacade.getBilling();
		// Every result is forwarded to billing, whatever the request code.
		billing.onActivityResult(this, requestCode, resultCode, data);
	}
}
