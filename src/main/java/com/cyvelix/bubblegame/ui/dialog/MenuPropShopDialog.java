/*
 * A pre-level prop shop opened from the map scene that offers three props to buy before a level
 * starts. Each bought prop type is recorded in mProps. When play is pressed, the dialog charges
 * the level's energy unless the level is free or DeployArgument.IS_TEST is set, then hides and
 * shows a loading scene. That loading scene builds the BubbleGame, applies every recorded prop
 * through PropManager, and then swaps itself for the game scene. The close button only hides the
 * dialog.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleLoadingScene;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.ui.PropEntity;
import com.cyvelix.bubblegame.ui.PropMenuEntity;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.shooter.saga.apus.R;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.myext.AndView;
import org.anddev.andengine.util.modifier.IModifier;

public class MenuPropShopDialog extends PropShopDialog<PropMenuEntity>{
	private static final String TAG = "BubbleMenuShopDialog";
	
	/**
	 * Prop types bought in this dialog, in purchase order. A type bought twice appears twice, so
	 * useProp is called twice for it when the game loads.
	 */
	private final ArrayList<PropEntity.PropType> mProps = new ArrayList<PropEntity.PropType>();
	private final BubbleMapScene mMenuScene;
	
	public MenuPropShopDialog(int pLevel, BubbleMapScene pMenuScene, PropManager pPropManager){
		super(pLevel, pPropManager);
		
		mMenuScene = pMenuScene;
	}
	
	public void show(){
		show(0);
	}
	
	@Override
	protected PropMenuEntity[] createProps() {
		return getMenuProps();
	}
	
	private PropMenuEntity[] getMenuProps(){
		// Takes the last three PropType values in reverse order; with five values this gives the
		// values at indexes 4, 3 and 2. The enum needs at least three values, or the index goes
		// below zero.
		PropMenuEntity[] props = new PropMenuEntity[3];
		
		PropEntity.PropType[] types = PropEntity.PropType.values();
		for(int i=0; i<props.length; i++){
			props[i] = new PropMenuEntity(types[types.length - 1 - i], mLevel);
		}
		return props;
	}

	@Override
	protected AndviewContainer.TouchEventListener getTouchEventListener(final PropMenuEntity pProp) {
		return new AndviewContainer.TouchEventListener(){
			@Override
			public boolean handleTouchEvent(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY, final AndView pTouchArea) {
				boolean handled = false;
				// Purchases react only to touch release, and a release is reported as handled even
				// when the prop cannot be bought.
				if(pSceneTouchEvent.isActionUp()){
					handled = true;
					if(pProp.getCanBuy()){
						mPropManager.buyProp(pProp.getPropType(), pProp.getBuyType(), pProp.getPrice(),
								new PropManager.BuyPropFinishCallback(){
									
									@Override
									public void buySuccess() {
										BubbleApplication.playSound("buying_item.ogg");
										pProp.buyPropSuccess();
										// The type is recorded only after PropManager reports
										// success, so a failed purchase adds nothing to the props
										// applied at load.
										mProps.add(pProp.getPropType());
									}
		
									@Override
									public void buyFailed() {
										// Every buy failure is shown to the player as a lack of
										// money.
										new NotEnoughMoneyDialog(null).show();
									}
						
						});
					}
				}
				return handled;
			}
		};
	}
	
	@Override
	protected TouchState.OnClickListener getPlayBtnClickListener() {
		return new TouchState.OnClickListener(){
			@Override
			public void onClick() {
				LevelData data = BubbleApplication.getInstance().getLevelData(mLevel);
				BubbleApplication.playSound("tap.ogg");
				
				// Energy is charged at the moment play is tapped, before the level is loaded.
				if(!mPropManager.isFreeLevel() && !DeployArgument.IS_TEST){
					costEnergy(BubbleApplication.getInstance().getCostEnergy(mLevel));
				}
				play(data);
			}
		};
	}
	
	private void costEnergy(int pEnergy){
		// 先将Energy数量减少.
		EnergyAndNotificationUtil.costEnergyByPlayGame(pEnergy);
		
		// Floating text showing the energy spent. It starts centred horizontally at the play
		// button's y, then rises 400 units over half a second.
		final StringImages energyString = StringManager.getStringByFont5(
				BubbleApplication.getInstance().getString(R.string.play_cost_energy, pEnergy), -25);
		final float y = PLAY_BTN_POSITION[1];
		energyString.setPosition((getWidth() - energyString.getWidth()) / 2, y);
		energyString.registerEntityModifier(new MoveYModifier(0.5f, y, y - 400, 
					new EntityModifierAdapter(){
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,
								IEntity pItem) {
							// Detaching is deferred to the engine's update thread rather than done
							// inside the modifier callback itself.
							BubbleApplication.getInstance().getEngine().runOnUpdateThread(
								new Runnable(){
									@Override
									public void run() {
										energyString.detachSelf();
									}
							});
						}
						
					}));
		// The text is attached to the scene the scene manager last showed, not to this dialog, so
		// it does not depend on the dialog staying open.
		BubbleApplication.getInstance().getSceneManager().getLastScene().attachChild(energyString);
	}
	
	@Override
	protected TouchState.OnClickListener getCloseBtnClickListener() {
		return new TouchState.OnClickListener(){
			@Override
			public void onClick() {
				BubbleApplication.playSound("tap.ogg");
				hide(null);
			}
		};
	}

	private void play(final LevelData pData){
		// The loading scene is only built once hide reports that it has finished.
		hide(new ShopDialog.HideFinishCallback(){
			@Override
			public void hideFinished() {
				BubbleLoadingScene loadingScene = new BubbleLoadingScene(
					new BubbleLoadingScene.LoadingAction(){
						// This is set in loading and read in onLoadingFinished, so loading must
						// run first.
						BubbleGame bubbleGame;
						
						@Override
						public void loading(final BubbleLoadingScene pLoadingScene) {
							final long ts = System.currentTimeMillis();
							if(AndLog.ON)AndLog.d(TAG, "loading game " + mLevel);
							bubbleGame = new BubbleGame(mLevel, pData, mPropManager);
							bubbleGame.getBubbleScene().init();
							
							// Props are applied after the scene is initialised, so they act on a
							// ready game scene.
							for(PropEntity.PropType prop : mProps){
								mPropManager.useProp(bubbleGame, prop);
							}
							
							pLoadingScene.setLoadingPersent(100);
							AndLog.d(TAG, "create game and init scene cost " + 
											(System.currentTimeMillis() - ts));
						}

						@Override
						public void onLoadingFinished(BubbleLoadingScene pLoadingScene) {
							if(AndLog.ON)AndLog.d(TAG, "load finished");
							BubbleApplication.getInstance().getSceneManager().showInNewScene(bubbleGame.getBubbleScene());
						}
					});
				AndLog.d(TAG, "show loading scene.");
				// The map scene is unregistered from resource-change notifications before the game
				// replaces it.
				BubbleApplication.getInstance().unregisterResourceChangeListener(mMenuScene);
				BubbleApplication.getInstance().getSceneManager().showInNewScene(loadingScene);
			}
		});
	}
}
