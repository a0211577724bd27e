// Stand-in for the Fortumo payment SDK: broadcast settings (no paid broadcast is ever sent).
package mp;

import android.content.Context;

public class MpUtils {
    public static final String ACTION_PAYMENT_STATUS_CHANGED = "mp.info.PAYMENT_STATUS_CHANGED";

    public static void enablePaymentBroadcast(Context pContext, String pPermission) {
    }
}
