// Stand-in for the extension library class AndLog: debug logging to android.util.Log behind the ON switch.
package org.anddev.andengine.ext;

import android.util.Log;

public class AndLog {
    public static boolean ON = true;

    public static void d(String pTag, String pMsg) {
        if (ON) {
            Log.d(pTag, pMsg);
        }
    }

    public static void w(String pTag, String pMsg) {
        if (ON) {
            Log.w(pTag, pMsg);
        }
    }

    public static void e(String pTag, String pMsg) {
        if (ON) {
            Log.e(pTag, pMsg);
        }
    }
}
