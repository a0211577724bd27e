package com.cyvelix.bubblegame.billing;

import java.util.UUID;

public class BillingUtil {

	/**
	 * A unique order id: the prefix followed by a random UUID without dashes.
	 */
	public static String createTradeNo(String pPrefix) {
		return pPrefix + UUID.randomUUID().toString().replace("-", "");
	}
}
