/*
 * Maps the six Google Play SKUs to the cash each one credits and the price shown for it; an item's
 * SKU, cash amount and price must be kept in step across the constants, sSku2Cash and
 * getPriceBySKU.
 */
package com.cyvelix.bubblegame.billing.googleplay;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayItemConstants {
	
	public static final int CASH_2_ADD_6 = 4000;
	public static final int CASH_2_ADD_5 = 1800;
	public static final int CASH_2_ADD_4 = 800;
	public static final int CASH_2_ADD_3 = 250;
	public static final int CASH_2_ADD_2 = 100;
	public static final int CASH_2_ADD_1 = 50;
	
	public static final String SKU_ITEM_6 = "com.cyvelix.legend.apus.4000";
	public static final String SKU_ITEM_5 = "com.cyvelix.legend.apus.1800";
	public static final String SKU_ITEM_4 = "com.cyvelix.legend.apus.800";
	public static final String SKU_ITEM_3 = "com.cyvelix.legend.apus.250";
	public static final String SKU_ITEM_2 = "com.cyvelix.legend.apus.100";
	public static final String SKU_ITEM_1 = "com.cyvelix.legend.apus.50";
	
	private static final Map<String, Integer> sSku2Cash = new HashMap<String, Integer>();
	
	static {
		sSku2Cash.put(SKU_ITEM_6,  CASH_2_ADD_6);
		sSku2Cash.put(SKU_ITEM_5,  CASH_2_ADD_5);
		sSku2Cash.put(SKU_ITEM_4,  CASH_2_ADD_4);
		sSku2Cash.put(SKU_ITEM_3,  CASH_2_ADD_3);
		sSku2Cash.put(SKU_ITEM_2,  CASH_2_ADD_2);
		sSku2Cash.put(SKU_ITEM_1,  CASH_2_ADD_1);
	}
	
	/**
	 * Looks up the exact SKU string; for an SKU not in the map the lookup gives null, and unboxing
	 * that to int throws NullPointerException.
	 */
	public static int getCash2Add(String pSKU) {
		return sSku2Cash.get(pSKU);
	}
	
	/**
	 * Returns a new array on each call, ordered cheapest first, which sets the order of the dialog
	 * entries.
	 */
	public static final String[] getALLSKUs() {
		return new String[] {
				SKU_ITEM_1, 
				SKU_ITEM_2, 
				SKU_ITEM_3, 
				SKU_ITEM_4, 
				SKU_ITEM_5, 
				SKU_ITEM_6};
	}
	
	/**
	 * Matches ignoring case, unlike getCash2Add; for example SKU_ITEM_3 gives 5 and an unknown SKU
	 * gives 100.
	 */
	public static float getPriceBySKU(String pSku) {
		float price = 100f;
		if(SKU_ITEM_1.equalsIgnoreCase(pSku)) {
			price = 1;
		} else if(SKU_ITEM_2.equalsIgnoreCase(pSku)) {
			price =2;
		} else if(SKU_ITEM_3.equalsIgnoreCase(pSku)) {
			price = 5;
		} else if(SKU_ITEM_4.equalsIgnoreCase(pSku)) {
			price = 15;
		} else if(SKU_ITEM_5.equalsIgnoreCase(pSku)) {
			price = 30;
		} else if(SKU_ITEM_6.equalsIgnoreCase(pSku)) {
			price = 60;
		} else {
			price = 100;
		}
		
		return price;
	}
}
