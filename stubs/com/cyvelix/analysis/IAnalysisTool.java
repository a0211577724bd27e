// Stand-in for the analytics wrapper (Umeng-style event API): the event interface.
package com.cyvelix.analysis;

import android.content.Context;

import java.util.HashMap;

public interface IAnalysisTool {
    String getParams(Context pContext, String pKey);

    void onEvent(Context pContext, String pEventId);

    void onEvent(Context pContext, String pEventId, String pLabel);

    void onEvent(Context pContext, String pEventId, HashMap<String, String> pMap);
}
