/*
 * A notice dialog that explains the game's money with a single image and leads the player to buy
 * money. It sizes itself to the too_big notice background. It centres a 526 by 779 text image at y
 * 65 and an OK button at y 880. The button starts the billing purchase flow and disposes the
 * dialog. Disposing also unloads both textures.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.guide.TextNotice;
import com.cyvelix.bubblegame.ui.ButtonType;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.widget.AndButton3;

public class MoneyIntroductionDialog extends CommonSceneAndDialog{

	private final String TEXT_PATH = "money_introduction_str.png";
	
	public MoneyIntroductionDialog() {
		super(BubbleApplication.getInstance().getSceneManager(), 
				BubbleApplication.getInstance().getEngine());
		
		TextNotice.NoticeBgType type = TextNotice.NoticeBgType.too_big;
		// Width and height are set before the children are created because the text and the button
		// are centred on mWidth.
		mWidth = type.getWidth();
		mHeight = type.getHeight();
		
		createBg(type);
		createText();
		createBtn();
	}
	
	private void createBg(TextNotice.NoticeBgType pType){
		Sprite bg = new Sprite(0, 0, pType.getWidth(), pType.getHeight(), 
				BubbleApplication.getTextureRegion(pType.getPath()));
		attachChild(bg);
	}
	
	private void createText(){
		Sprite text = new Sprite(0, 0, 526, 779, 
				BubbleApplication.getTextureRegion(TEXT_PATH));
		text.setPosition((mWidth - text.getWidth()) / 2, 65);
		attachChild(text);
	}
	
	private void createBtn(){
		final AndButton3 btn = UIUtil.getButton(ButtonType.small, StringManager.FontType.font7, BubbleApplication.getInstance().getString(R.string.ok));
		btn.setPosition((mWidth - btn.getWidth()) / 2, 880);
		btn.setOnClickListener(new AndButton3.OnClickListener(){
			@Override
			public void onClick(AndButton3 pAndButton) {
				// The purchase flow is started before the dialog is disposed.
				BillingFacade.getBilling().buyMoney();
				dispose();
			}
		});
		// Registering the button as a touch area is what lets it receive touches; attaching it
		// only makes it visible.
		registerTouchArea(btn);
		attachChild(btn);
	}
	
	public void show(){
		show(BubbleApplication.getInstance().getCamera());
	}
	
	@Override
	public void dispose(){
		super.dispose();
		// Both textures used by this dialog are released together with it.
		BubbleApplication.getInstance().getTextureLoader().unloadTexture(TextNotice.NoticeBgType.too_big.getPath());
		BubbleApplication.getInstance().getTextureLoader().unloadTexture(TEXT_PATH);
	}
}
