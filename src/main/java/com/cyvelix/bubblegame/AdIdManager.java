/*
 * Picks once per process whether banner and full-screen ad ids come from the "self" or the "other"
 * online parameters. The singleton is built eagerly when the class first loads, so
 * BubbleApplication must already hold its online parameters by then. Both getters read the same
 * fixed choice, so banner and full-screen ads always come from one set.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.ext.AndLog;

public class AdIdManager {
	
	private final String TAG = "AdIdManager";
	
	private final boolean mShowSelfId;
	private final OnlineParameter mParameter;
	private static final AdIdManager sInstance = new AdIdManager();

	public static AdIdManager getInstance(){
		return sInstance;
	}
	
	private AdIdManager(){
		mParameter = BubbleApplication.getInstance().getOnlineParameter();
		// With id_percent_for_self set to 30, a draw of 29 picks the self ids and a draw of 30
		// does not.
		int percent = RandomUtil.randomInt(100);
		int percentConfig = Integer.parseInt(mParameter.getParams("id_percent_for_self"));
		mShowSelfId = percent < percentConfig;
		if(AndLog.ON){
			AndLog.d(TAG, "AdIdManager.... percent=" + percent +", percentConfig=" + percentConfig + ", showSelfId=" + mShowSelfId);
		}
	}
	
	public String getBannerId(){
		String id;
		if(mShowSelfId){
			id = mParameter.getParams("banner_id_for_self");
		}else{
			id = mParameter.getParams("banner_id_for_other");
		}
		if(AndLog.ON){
			AndLog.d(TAG, "getBannerId... id=" + id);
		}
		return id;
	}
	
	public String getFullAdId(){
		String id;
		if(mShowSelfId){
			id = mParameter.getParams("full_ad_id_for_self");
		}else{
			id = mParameter.getParams("full_ad_id_for_other");
		}
		if(AndLog.ON){
			AndLog.d(TAG, "getFullAdId... id=" + id);
		}
		return id;
	}
	
	
	
}
