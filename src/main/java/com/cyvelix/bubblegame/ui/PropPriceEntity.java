/*
 * Draws a 188x68 price tag: a background carrying an icon for the currency type, with the price
 * text centred on top. The background sits in its own layer attached before the text, so replacing
 * it when the currency changes keeps the text drawn above. setPrice formats numbers and swaps the
 * background when the buy type differs; setPriceStr shows arbitrary text instead. setAlpha fades
 * the background, its icon and the text together.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.StringImages;

public class PropPriceEntity extends Entity {
	
	private final float ICON_X = 13;
	
	public static final float WIDTH = 188;
	public static final float HEIGHT = 68;
	
	/**
	 * A dedicated layer lets the background be swapped without changing its draw order relative to
	 * the price text.
	 */
	private final Entity mBgLayer = new Entity();
	private PropBuyType mBuyType;
	private Sprite mBg;
	private final StringImages mPriceEntity;
	
	public PropPriceEntity(PropBuyType pBuyType){
		mBuyType = pBuyType;
		mBg = getBg();
		mPriceEntity = StringManager.getStringByFont4("");
		
		mBgLayer.attachChild(mBg);
		attachChild(mBgLayer);
		attachChild(mPriceEntity);
	}
	
	/**
	 * Zero shows the localized free string; whole values drop the decimal part, so 5.0 shows "5"
	 * while 5.5 shows "5.5". The text is then recentred, e.g. a 60-wide string sits at x = (188 -
	 * 60) / 2 = 64.
	 */
	private void setPrice(float pPrice){
		if(pPrice == 0){
			mPriceEntity.setString(BubbleApplication.getInstance().getString(R.string.free));
		}else{
			int tmpInt = (int)pPrice;
			if(pPrice == tmpInt){
				mPriceEntity.setString(String.valueOf(tmpInt));
			}else{
				mPriceEntity.setString(String.valueOf(pPrice));
			}
		}
		mPriceEntity.setPosition((WIDTH - mPriceEntity.getWidth()) / 2, (HEIGHT - mPriceEntity.getHeight()) / 2);
	}
	
	public void setPrice(PropBuyType pBuyType, float pPrice){
		if(mBuyType == pBuyType){
			setPrice(pPrice);
		}else{
			mBuyType = pBuyType;
			// The old background is captured in a final local because mBg is reassigned before the
			// deferred removal runs.
			final Sprite priceBg = mBg;

			// Removal is deferred to the engine's update thread, while the new background is
			// attached immediately, so both may briefly be in the layer.
			BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					mBgLayer.detachChild(priceBg);
				}
			});
			
			// getBg reads mBuyType, so the type must be updated before this call for the new icon
			// to match.
			mBg = getBg();
			mBgLayer.attachChild(mBg);
			setPrice(pPrice);
		}
	}
	
	/**
	 * Shows the string as given, without the zero or whole-number formatting of setPrice, but
	 * recentred the same way.
	 */
	public void setPriceStr(String pPriceStr){
		mPriceEntity.setString(pPriceStr);
		mPriceEntity.setPosition((WIDTH - mPriceEntity.getWidth()) / 2, (HEIGHT - mPriceEntity.getHeight()) / 2);
	}
	
	public PropBuyType getBuyType() {
		return mBuyType;
	}

	public float getWidth() {
		return WIDTH;
	}

	public float getHeight() {
		return HEIGHT;
	}
	
	private Sprite getBg(){
		Sprite sprite = new Sprite(0, 0, WIDTH, HEIGHT, BubbleApplication.getTextureRegion("price_type_bg.png"));
		
		Sprite icon = null;
		// Gold uses a 45x46 icon; money and rmb share a 58x67 size. Each icon sits at x 13,
		// vertically centred, e.g. (68 - 46) / 2 = 11 for gold.
		if(mBuyType == PropBuyType.gold){
			icon = new Sprite(0, 0, 45, 46, BubbleApplication.getTextureRegion("price_type_gold.png"));
		}else if(mBuyType == PropBuyType.money){
			icon = new Sprite(0, 0, 58, 67, BubbleApplication.getTextureRegion("price_type_money.png"));
		}else if(mBuyType == PropBuyType.rmb){
			icon = new Sprite(0, 0, 58, 67, BubbleApplication.getTextureRegion("price_type_rmb.png"));
		}
		
		icon.setPosition(ICON_X, (sprite.getHeight() - icon.getHeight()) / 2);
		sprite.attachChild(icon);
		
		return sprite;
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		// The background's children, which hold the icon, are given the alpha one by one alongside
		// the background and the price text.
		for(int i = 0; i < mBg.getChildCount(); i++){
			mBg.getChild(i).setAlpha(pAlpha);
		}
		mBg.setAlpha(pAlpha);
		
		mPriceEntity.setAlpha(pAlpha);
		
		super.setAlpha(pAlpha);
	}

	/**
	 * Each constant carries a lowercase name matching its identifier, returned by getName.
	 */
	public enum PropBuyType{
		money("money"), gold("gold"), rmb("rmb");
		
		private final String mName;
		
		private PropBuyType(String pName) {
			mName = pName;
		}
		
		public String getName() {
			return mName;
		}
	}
}
