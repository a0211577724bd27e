package com.cyvelix.bubblegame.billing;

import android.app.Activity;
import android.content.Intent;

/**
 * The money (cash) shop. The implementation in force is named by the manifest meta-data
 * billing_class.
 */
public interface Billing {
	public void init(Activity pActivity);
	public void finalize(Activity pActivity);
	public void onActivityResume(Activity pActivity);
	public void onActivityResult(Activity pActivity, int pRequestCode, int pResultCode, Intent pData);
	public void buyMoney();
	public void costMoney(int pMoney);
	public void getCurrentMoney(GetCurrentMoneyFinishedListener pListener);
	public void prizeMoney(int pMoney);
	public boolean isFree();

	public interface GetCurrentMoneyFinishedListener {
		public void getCurrentMoneySuccessed(int pMoney);
		public void getCurrentMoneyFailed();
	}
}
