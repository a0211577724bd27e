package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvelix.shooter.saga.apus.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Job 1 (push): XG registration and Kuguo push start with the game; quitting recycles the push. */
public class PushTest extends ServiceDriver {

	@Test
	public void pushStartsWithTheGameAndIsRecycledOnQuit() {
		startOnMap();
		assertEquals("[no push messages for YOUR_KUGUO_COO_ID]", logs("KuguoAdsManager").toString());
		assertTrue("XG registration tried (the stand-in has no service)", logs("BubbleGameActivity").contains("注册失败"));
		assertFalse(mActivity.isFinishing());

		back();
		tap(button(string(R.string.quit)));
		assertTrue(mActivity.isFinishing());
		assertTrue(logs("KuguoAdsManager").contains("recycled"));
	}

	private static List<String> logs(String pTag) {
		List<String> lMessages = new ArrayList<String>();
		for (ShadowLog.LogItem lItem : ShadowLog.getLogsForTag(pTag)) {
			lMessages.add(lItem.msg);
		}
		return lMessages;
	}
}
