/*
 * Resolves string settings by key: getParams first asks the Umeng analysis tool held by
 * BubbleApplication for an online value, and falls back to a built-in default when that value is
 * null or empty. The defaults live in a static map that the constructor fills, so they exist only
 * after some OnlineParameter has been constructed; each later construction writes the same entries
 * again. The boolean helpers pass getParams results through Boolean.parseBoolean. The two key
 * builders derive per-prop keys by appending a fixed suffix to a prop name.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.ui.PropEntity;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.ext.AndLog;

public class OnlineParameter {

	/**
	 * Each constant's string, not its Java name, is the lookup key for both the online value and
	 * the default map; BUY_3_ENERGIES_COST_MONEY, for example, looks up
	 * "buy_3_energies_cost_meoney".
	 */
	public static final String BANNER_ID_FOR_OTHER = "banner_id_for_other";
	public static final String FULL_AD_ID_FOR_OTHER = "full_ad_id_for_other";
	public static final String PARAM_PRIZE_MONEY = "prize_money";
	public static final String PARAM_PRIZE_GOLD = "prize_gold";
	public static final String SHOW_SINA_WEIBO = "show_sina_weibo";
	public static final String SHOW_TENCENT_WEIBO = "show_tencent_weibo";
	public static final String BUY_MONEY_BY_2_RMB = "buy_money_by_2_rmb";
	public static final String BUY_MONEY_BY_5_RMB = "buy_money_by_5_rmb";
	public static final String BUY_MONEY_BY_6_RMB = "buy_money_by_6_rmb";
	public static final String BUY_MONEY_BY_10_RMB = "buy_money_by_10_rmb";
	public static final String BUY_MONEY_BY_20_RMB = "buy_money_by_20_rmb";
	public static final String BUY_MONEY_BY_50_RMB = "buy_money_by_50_rmb";
	/**
	 * These dollar keys are upper case, unlike the others; HashMap lookups are case-sensitive, so
	 * a lower-case key finds no default.
	 */
	public static final String BUY_MONEY_BY_1_DOLLAR = "BUY_MONEY_BY_1_DOLLAR";
	public static final String BUY_MONEY_BY_2_DOLLAR = "BUY_MONEY_BY_2_DOLLAR";
	public static final String BUY_MONEY_BY_5_DOLLAR = "BUY_MONEY_BY_5_DOLLAR";
	public static final String BUY_MONEY_BY_10_DOLLAR = "BUY_MONEY_BY_10_DOLLAR";
	public static final String BUY_MONEY_BY_20_DOLLAR = "BUY_MONEY_BY_20_DOLLAR";
	public static final String BUY_MONEY_BY_40_DOLLAR = "BUY_MONEY_BY_40_DOLLAR";
	public static final String BUY_MONEY_BY_FREE = "buy_money_by_free";
	public static final String BUY_FULL_ENERGY = "buy_full_energy";
	public static final String BUY_3_ENERGIES_COST_MONEY = "buy_3_energies_cost_meoney";
	public static final String OPEN_ENERGY_INCREASE = "open_energy_increase";
	public static final String BUY_EXTRA_BUBBLE_RISING_FACTOR = "buy_extra_bubble_rising_factor";
	public static final String BUY_EXTRA_BUBBLE_BASE_MONEY = "buy_extra_bubble_base_money";
	public static final String UNLOCK_BIG_LEVEL_STAR_COUNT = "unlock_big_level_star_count";
	public static final String UNLOCK_BIG_LEVEL_NEED_MONEY = "unlock_big_level_need_money";
	public static final String UNLOCK_SPECIAL_LEVEL_NEED_MONEY = "unlock_special_level_need_money";
	public static final String SPIN_BY_MONEY_BASE_PRICE = "spin_by_money_base_price";
	public static final String SPIN_BY_MONEY_FACTOR = "spin_by_money_factor";
	public static final String FULL_AD_SHOW_COUNT = "full_ad_show_count";
	public static final String SHOW_FULL_AD = "show_full_ad";
	public static final String SHOW_BANNER = "show_banner";
	public static final String SHOW_NEW_GAME = "show_new_game";
	public static final String SHOW_FREE_MONEY = "show_free_money";
	public static final String NEW_FULL_AD_SHOW_COUNT = "new_full_ad_show_count";
	public static final String NEW_SHOW_FULL_AD = "new_show_full_ad";
	public static final String NEW_SHOW_BANNER = "new_show_banner";
	public static final String NEW_SHOW_NEW_GAME = "new_show_new_game";
	public static final String NEW_SHOW_FREE_MONEY = "new_show_free_money";
	public static final String FINAL_FULL_AD_SHOW_COUNT = "final_full_ad_show_count";
	public static final String NEW_FINAL_SHOW_FULL_AD = "new_final_show_full_ad";
	public static final String NEW_FINAL_SHOW_BANNER = "new_final_show_banner";
	public static final String FINAL_SHOW_NEW_GAME = "final_show_new_game";
	public static final String FINAL_SHOW_FREE_MONEY = "final_show_free_money";
	public static final String BANNER_ID_FOR_SELF = "banner_id_for_self";
	public static final String FULL_AD_ID_FOR_SELF = "full_ad_id_for_self";
	public static final String ID_PERCENT_FOR_SELF = "id_percent_for_self";
	public static final String USE_UMENG_SDK = "use_umeng_sdk";
	public static final String USE_TALKING_GAME_SDK = "use_talking_game_sdk";
	
	/**
	 * getPropInSpecialLevelKey and getRisingFactorKey append these suffixes to a prop name; only
	 * the rising-factor suffix is public.
	 */
	private static final String SPECIAL_FLAG = "_in_special_level"; 
	public static final String RISING_FACTOR_SUFFIX = "_rising_factor"; 
	/**
	 * Private, so outside code reads this setting only through openUmengUpdate().
	 */
	private static final String OPEN_UMENG_UPDATE = "open_umeng_update";
	
	private static final String TAG = "OnlineParameter";
	/**
	 * Static, so every instance shares one map, and the first constructor run makes defaults
	 * visible to all instances.
	 */
	private static final Map<String, String> mDefaultValues = new HashMap<String, String>();

	/**
	 * Because a constructor fills the shared map, getParams returns null for any key missing
	 * online until some instance is built; building more instances only overwrites entries with
	 * equal values.
	 */
	public OnlineParameter() {
		mDefaultValues.put(BANNER_ID_FOR_OTHER, "YOUR_OTHER_BANNER_AD_UNIT_ID");
		mDefaultValues.put(FULL_AD_ID_FOR_OTHER, "YOUR_OTHER_FULL_AD_UNIT_ID");
		mDefaultValues.put(PARAM_PRIZE_MONEY, "50");
		mDefaultValues.put(PARAM_PRIZE_GOLD, "300");

		// Prop defaults are keyed by PropType.getName() and each holds four comma-separated
		// numbers, which this class returns unparsed.
		mDefaultValues.put(PropEntity.PropType.extra_bubbles.getName(), "8,10,12,12");
		mDefaultValues.put(PropEntity.PropType.extended_aim.getName(), "10,12,14,16");
		mDefaultValues.put(PropEntity.PropType.speed_slot.getName(), "8,10,12,14");
		mDefaultValues.put(PropEntity.PropType.scroll_level.getName(), "5,5,8,8");
		mDefaultValues.put(PropEntity.PropType.undo.getName(), "5,8,15,18");
		mDefaultValues.put(PropEntity.PropType.instant_fire.getName(), "12,12,18,20");
		mDefaultValues.put(PropEntity.PropType.block_bees.getName(), "10,10,18,20");
		mDefaultValues.put(PropEntity.PropType.stop_spawners.getName(), "10,10,10,20");
		
		// Special-level keys are the prop name plus "_in_special_level". Their defaults match the
		// normal entries, so only an online value can make the two differ.
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.extra_bubbles.getName()), "8,10,12,12");
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.extended_aim.getName()), "10,12,14,16");
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.speed_slot.getName()), "8,10,12,14");
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.scroll_level.getName()), "5,5,8,8");
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.undo.getName()), "5,8,15,18");
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.instant_fire.getName()), "12,12,18,20");
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.block_bees.getName()), "10,10,18,20");
		mDefaultValues.put(this.getPropInSpecialLevelKey(PropEntity.PropType.stop_spawners.getName()), "10,10,10,20");
		
		// Rising factors are stored as decimal strings such as "0.1". getRisingFactorKey is
		// private, so outside code builds the same key as getName() plus RISING_FACTOR_SUFFIX.
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.extra_bubbles), "0");
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.extended_aim), "0");
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.speed_slot), "0");
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.scroll_level), "0.1");
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.undo), "0.1");
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.instant_fire), "0.3");
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.block_bees), "0.3");
		mDefaultValues.put(this.getRisingFactorKey(PropEntity.PropType.stop_spawners), "0.5");
		
		mDefaultValues.put(BUY_3_ENERGIES_COST_MONEY, "50");
		mDefaultValues.put(BUY_EXTRA_BUBBLE_RISING_FACTOR, "0.2");
		mDefaultValues.put(SHOW_SINA_WEIBO, String.valueOf(false));
		mDefaultValues.put(SHOW_TENCENT_WEIBO, String.valueOf(false));
		mDefaultValues.put(BUY_MONEY_BY_2_RMB, "100");
		mDefaultValues.put(BUY_MONEY_BY_5_RMB, "300");
		mDefaultValues.put(BUY_MONEY_BY_6_RMB, "400");
		mDefaultValues.put(BUY_MONEY_BY_10_RMB, "700");
		mDefaultValues.put(BUY_MONEY_BY_20_RMB, "1800");
		mDefaultValues.put(BUY_MONEY_BY_50_RMB, "4500");
		mDefaultValues.put(BUY_MONEY_BY_1_DOLLAR, "80");
		mDefaultValues.put(BUY_MONEY_BY_2_DOLLAR, "200");
		mDefaultValues.put(BUY_MONEY_BY_5_DOLLAR, "500");
		mDefaultValues.put(BUY_MONEY_BY_10_DOLLAR, "1500");
		mDefaultValues.put(BUY_MONEY_BY_20_DOLLAR, "4000");
		mDefaultValues.put(BUY_MONEY_BY_40_DOLLAR, "9000");
		mDefaultValues.put(BUY_MONEY_BY_FREE, "0");
		mDefaultValues.put(BUY_FULL_ENERGY, "150");
		mDefaultValues.put(OPEN_ENERGY_INCREASE, "50");
		// The unlock lists, like the prop lists, hold four comma-separated values each.
		mDefaultValues.put(UNLOCK_BIG_LEVEL_STAR_COUNT, "5,32,32,20");
		mDefaultValues.put(UNLOCK_BIG_LEVEL_NEED_MONEY, "50,50,50,50");
		// String.valueOf(20) gives "20", so every default is a String, the same form as an online
		// value.
		mDefaultValues.put(BUY_EXTRA_BUBBLE_BASE_MONEY, String.valueOf(20));
		mDefaultValues.put(UNLOCK_SPECIAL_LEVEL_NEED_MONEY, "300,350,400,450");
		mDefaultValues.put(SPIN_BY_MONEY_BASE_PRICE, "10");
		mDefaultValues.put(SPIN_BY_MONEY_FACTOR, "0.5");
		mDefaultValues.put(FULL_AD_SHOW_COUNT, "3");
		mDefaultValues.put(SHOW_FULL_AD, "false");
		mDefaultValues.put(SHOW_BANNER, "false");
		mDefaultValues.put(SHOW_NEW_GAME, "false");
		mDefaultValues.put(SHOW_FREE_MONEY, "false");
		mDefaultValues.put(NEW_FULL_AD_SHOW_COUNT, "3");
		mDefaultValues.put(NEW_SHOW_FULL_AD, "false");
		mDefaultValues.put(NEW_SHOW_BANNER, "false");
		mDefaultValues.put(NEW_SHOW_NEW_GAME, "false");
		mDefaultValues.put(NEW_SHOW_FREE_MONEY, "false");
		mDefaultValues.put(FINAL_FULL_AD_SHOW_COUNT, String.valueOf(1));
		mDefaultValues.put(NEW_FINAL_SHOW_FULL_AD, String.valueOf(true));
		mDefaultValues.put(NEW_FINAL_SHOW_BANNER, String.valueOf(true));
		mDefaultValues.put(FINAL_SHOW_NEW_GAME, String.valueOf(false));
		mDefaultValues.put(FINAL_SHOW_FREE_MONEY, String.valueOf(false));
		mDefaultValues.put(BANNER_ID_FOR_SELF, "YOUR_SELF_BANNER_AD_UNIT_ID");
		mDefaultValues.put(FULL_AD_ID_FOR_SELF, "YOUR_SELF_FULL_AD_UNIT_ID");
		mDefaultValues.put(ID_PERCENT_FOR_SELF, String.valueOf(0));
		mDefaultValues.put(USE_UMENG_SDK, String.valueOf(true));
		mDefaultValues.put(USE_TALKING_GAME_SDK, String.valueOf(true));
		
		mDefaultValues.put(OPEN_UMENG_UPDATE, String.valueOf(false));
	}

	/**
	 * Lookup order: an online value wins unless it is null or empty, and then the default map is
	 * used. A key absent from both yields null, which callers such as the boolean helpers must
	 * tolerate.
	 */
	public String getParams(String pKey) {
		BubbleApplication lBubbleApplication = BubbleApplication.getInstance();
		String lValue = lBubbleApplication.getUmengAnalysisTool().getParams(lBubbleApplication, pKey);
		if (null == lValue || "".equalsIgnoreCase(lValue)) {
			lValue = mDefaultValues.get(pKey);
			if (AndLog.ON) {
				// The log lines record the key and which source answered, but not the value.
				AndLog.d(TAG, "get parameter from default values .key="+ pKey + " value = ");
			}
		} else {
			if (AndLog.ON) {
				AndLog.d(TAG, "get parameter on line. key=" + pKey + " value = ");
			}
		}
		return lValue;
	}

	public boolean showWeibo(String pWeiboKey) {
		// Boolean.parseBoolean returns true only for "true" in any letter case; null, a missing
		// key, "1" or "yes" all give false. Example: SHOW_SINA_WEIBO defaults to "false", so this
		// stays false unless the online value is "true".
		return Boolean.parseBoolean(getParams(pWeiboKey));
	}
	
	public boolean useUmeng() {
		// The default is "true", so this returns true when no online value is set and a
		// constructor has run; before any construction getParams gives null and this returns
		// false.
		return Boolean.parseBoolean(getParams(USE_UMENG_SDK));
	}
	
	public boolean useTalkingGame() {
		return Boolean.parseBoolean(getParams(USE_TALKING_GAME_SDK));
	}
	
	private String getRisingFactorKey(PropEntity.PropType pPropType) {
		// A null name gives the key "null_rising_factor".
		return pPropType.getName() + RISING_FACTOR_SUFFIX;
	}
	
	/**
	 * Public counterpart of the special-level suffix: passing a PropType.getName() value yields a
	 * key the constructor gave a default.
	 */
	public String getPropInSpecialLevelKey(String pPropName) {
		return pPropName + SPECIAL_FLAG;
	}
	
	public boolean openUmengUpdate() {
		// The default is "false", so this returns false unless an online value reads "true" in
		// some letter case.
		return Boolean.parseBoolean(getParams(OPEN_UMENG_UPDATE));
	}
}
