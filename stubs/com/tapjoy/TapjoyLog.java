// Stand-in for the Tapjoy offer-wall SDK: the logging switch.
package com.tapjoy;

public class TapjoyLog {
    static boolean sEnabled;

    public static void enableLogging(boolean pEnable) {
        sEnabled = pEnable;
    }
}
