/*
 * Shows the level-complete panel: displayed level number, a 1-, 2- or 3-star image, a go-on button
 * and optional buttons for posting the result to Sina or Tencent Weibo. The constructor stores
 * level, stars and score because the Weibo post text is built from them when the buttons are
 * created. Each Weibo button appears only if the online parameters enable that platform; its click
 * sends the post and a shared callback reports the outcome. On a successful post the callback also
 * fires the caller's go-on listener, so sharing continues the game the same way the go-on button
 * does. The owner must register getTouchArea's entries with its scene.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.PNGConstants;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.weibo.SinaTokenStore;
import com.cyvelix.bubblegame.weibo.SinaWeibo;
import com.cyvelix.bubblegame.weibo.TencentTokenStore;
import com.cyvelix.bubblegame.weibo.TencentWeibo;
import com.cyvelix.bubblegame.weibo.WeiboFactory;
import com.cyvelix.bubblegame.weibo.WeiboStrategy;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;

public class LevelPassedPanel extends Entity implements PNGConstants{
	public static final String TAG = "LevelPassedPanel";
	
	private static final float BG_WIDTH = 717;
	private static final float BG_HEIGHT = 1110;
	
	/**
	 * Level, star count and score are kept only to fill in the Weibo post text.
	 */
	private final int mLevel;
	private final int mStarCount;
	private final int mScore;
	/**
	 * Held so a successful Weibo post can trigger the same continuation as pressing the go-on
	 * button.
	 */
	private final AndButton3.OnClickListener mListener;
	
	private final Sprite mBg;
	private final NumberEntity mLevelNumber;
	private final AndButton3 button;
	private final LinearContainer mWeiboContainer;
	
	public LevelPassedPanel(int pLevel, int pStarCount, int pScore, AndButton3.OnClickListener pListener, boolean pPrize) {
		super();
		
		mLevel = pLevel;
		mStarCount = pStarCount;
		mScore = pScore;
		mListener = pListener;
		
		// The background must exist before getWidth and getHeight are used below, since both read
		// from mBg.
		mBg = new Sprite(0, 0, BG_WIDTH, BG_HEIGHT, BubbleApplication.getTextureRegion("level_complete.png"));
		
		mLevelNumber = UIUtil.createNumberLevel();
		// Shows the level converted by LevelUtil.getToastLevel rather than the raw level index
		// passed in.
		mLevelNumber.setNumber(LevelUtil.getToastLevel(pLevel));
		mLevelNumber.setPosition(185 + 275, 440 - 185);

		// Only 1 and 2 map to their own images; any other count, including 0 or values above 3,
		// shows the three-star image.
		String starImageName;
		if(pStarCount == 1){
			starImageName = "star_1.png";
		}else if(pStarCount == 2){
			starImageName = "star_2.png";
		}else{
			starImageName = "star_3.png";
		}
		Sprite star = new Sprite(0, 0, BubbleApplication.getTextureRegion(starImageName));
		star.setPosition((mBg.getWidth() - star.getWidth()) / 2 , 845 - 175);
		
		// The normal and pressed backgrounds differ only in texture; both carry the same centred
		// go-on label.
		button = new AndButton3(427, 80);
		button.setNormalBg(getNormalBg());
		button.setPressingBg(getPressBg());
		button.setPosition((mBg.getWidth() - button.getWidth()) / 2, 1075 - 155);
		button.setOnClickListener(pListener);
		
		mWeiboContainer = new LinearContainer(false, 0);
		// Buttons must be added before positioning, since the container's size depends on how many
		// were added (zero, one or two).
		addWeiboButton(pPrize);
		// Centres the container horizontally and aligns its bottom edge with the panel's bottom, y
		// = 1110 minus the container height.
		mWeiboContainer.setPosition((getWidth() - mWeiboContainer.getWidth()) / 2, getHeight() - mWeiboContainer.getHeight());
		
		attachChild(mBg);
		attachChild(mLevelNumber);
		attachChild(star);
		attachChild(button);
		attachChild(mWeiboContainer);
		
	}
	
	/**
	 * The container is returned as a single touch area for whatever Weibo buttons it holds.
	 */
	public Scene.ITouchArea[] getTouchArea(){
		return new Scene.ITouchArea[]{mWeiboContainer, button};
	}
	
	public float getWidth() {
		return mBg.getWidth();
	}
	
	public float getHeight() {
		return mBg.getHeight();
	}
	
	/**
	 * Centres the label in the 427x80 button, e.g. a 200x40 text sits at ((427 - 200) / 2, (80 -
	 * 40) / 2) = (113.5, 20).
	 */
	private Sprite getNormalBg(){
		Sprite sprite = new Sprite(0, 0, 427, 80, BubbleApplication.getTextureRegion("button_bg_1.png"));
		
		StringImages text = StringManager.getStringByFont7(BubbleApplication.getInstance().getString(R.string.go_on));
		text.setPosition((sprite.getWidth() - text.getWidth()) / 2, (sprite.getHeight() - text.getHeight()) / 2);
		sprite.attachChild(text);
		
		return sprite;
	}
	
	private Sprite getPressBg(){
		Sprite sprite = new Sprite(0, 0, 427, 80, BubbleApplication.getTextureRegion("button_bg_1_pressed.png"));
		
		StringImages text = StringManager.getStringByFont7(BubbleApplication.getInstance().getString(R.string.go_on));
		text.setPosition((sprite.getWidth() - text.getWidth()) / 2, (sprite.getHeight() - text.getHeight()) / 2);
		sprite.attachChild(text);
		
		return sprite;
	}
	
	/**
	 * The prize flag only chooses the button artwork and success handling; both platforms follow
	 * the same steps with their own online-parameter key.
	 */
	private void addWeiboButton(final boolean pPrizeEnergy) {
		if(showWeibo("show_sina_weibo")){
			AndButton3 sina;
			if(pPrizeEnergy){
				sina = UIUtil.createPrizeWeiboButton(true, false);
			}else{
				sina = UIUtil.createNormalWeiboButton(true);
			}
			sina.setOnClickListener(getWeiboClickListener(WeiboFactory.getSinaWeibo(), getSinaWeiboContent(), pPrizeEnergy));
			mWeiboContainer.add(sina, true);
		}
		if(showWeibo("show_tencent_weibo")){
			AndButton3 tencent;
			if(pPrizeEnergy){
				tencent = UIUtil.createPrizeWeiboButton(false, false);
			}else{
				tencent = UIUtil.createNormalWeiboButton(false);
			}
			tencent.setOnClickListener(getWeiboClickListener(WeiboFactory.getTencentWeibo(), getTencentWeiboContent(), pPrizeEnergy));
			mWeiboContainer.add(tencent, true);
		}
		
	}
	
	/**
	 * The post text is computed when the button is created, so it reflects the level, score and
	 * stars given to the constructor.
	 */
	private AndButton3.OnClickListener getWeiboClickListener(final WeiboStrategy pWeibo, final String pContent, final boolean pPrizeEnergy) {
		return new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pButton) {
				pWeibo.sendToWeibo(pContent, getWeiboCallback(pPrizeEnergy));
			}
		};
	}

	private WeiboStrategy.WeiboCallback getWeiboCallback(final boolean pPrizeEnergy){
		return new WeiboStrategy.WeiboCallback() {
			
			@Override
			public void doSuccess(WeiboStrategy pWeibo) {
				// Prize posts grant 3 energy; both branches record an analytics event named after
				// the platform and whether energy was granted.
				if(pPrizeEnergy){
					BubbleApplication.getInstance().toast(R.string.send_weibo_success_get_energy);
					EnergyAndNotificationUtil.addEnergy(3);
					
					if(pWeibo instanceof SinaWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_SINA_PRIZE_ENERGY");
					}else if(pWeibo instanceof TencentWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_TENCENT_PRIZE_ENERGY");
					}
				}else{
					BubbleApplication.getInstance().toast(R.string.send_weibo_success);
					
					if(pWeibo instanceof SinaWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_SINA_PRIZE_NOTHING");
					}else if(pWeibo instanceof TencentWeibo){
						BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_SEND_TENCENT_PRIZE_NOTHING");
					}
				}
				// Passes the go-on button so the listener behaves as if it had been pressed.
				if(mListener != null){
					mListener.onClick(button);
				}
			}
			
			@Override
			public void doFailed(WeiboStrategy pWeibo, String pRet, String pErrorCode) {
				// Failure details are logged only when AndLog is enabled; null parts are skipped.
				if(AndLog.ON){
					if (pRet != null) {
						AndLog.d(LevelPassedPanel.TAG, "sendWeibo failed ... ret is " + pRet);
					}
					if (pErrorCode != null) {
						AndLog.d(LevelPassedPanel.TAG, "sendWeibo failed ... errorCode is " + pErrorCode);
					}
				}
				
				// Clears the stored token of the platform that failed, so the next send does not
				// reuse it.
				if(pWeibo instanceof SinaWeibo){
					SinaTokenStore.clear();
				}else if(pWeibo instanceof TencentWeibo){
					TencentTokenStore.clear();
				}
				
				BubbleApplication.getInstance().toast(R.string.send_weibo_failed);
			}
		};
	}
	
	/**
	 * Formats the Sina resource string with the special level name, displayed level, score and
	 * star count, in that order; the Tencent version below differs only in its string resource.
	 */
	private String getSinaWeiboContent(){
		int special = LevelUtil.getSpecialNumber(mLevel);
		int tmpLevel = LevelUtil.getToastLevel(mLevel);
		
		return BubbleApplication.getInstance().getString(R.string.sina_weibo_text_1, LevelUtil.getSpecialLevelName(special), tmpLevel, mScore, mStarCount);
	}
	
	private String getTencentWeiboContent(){
		int special = LevelUtil.getSpecialNumber(mLevel);
		int tmpLevel = LevelUtil.getToastLevel(mLevel);
		
		return BubbleApplication.getInstance().getString(R.string.tencent_weibo_text_1, LevelUtil.getSpecialLevelName(special), tmpLevel, mScore, mStarCount);
	
	}
	
	/**
	 * Delegates the visibility decision to the online parameters, keyed by platform name.
	 */
	private boolean showWeibo(String pWeiboKey){
		return BubbleApplication.getInstance().getOnlineParameter().showWeibo(pWeiboKey);
	}
}
