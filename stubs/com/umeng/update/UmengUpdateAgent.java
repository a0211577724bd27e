// Stand-in for the Umeng update SDK: no update server, so no update is ever found.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    public static void update(Context pContext) {
        Log.d("UmengUpdateAgent", "no update");
    }
}
