/*
 * Methods to init with an Android Context, send a push message, and recyle.
 */
package com.cyvelix.bubblegame.pushmessage;

import android.content.Context;

public interface PushMessage {
	public void init(Context pContext);
	public void sendPushMessage();
	public void recyle();
}
