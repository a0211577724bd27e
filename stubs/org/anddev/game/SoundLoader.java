// Device stand-in for the game framework's sound player: logs the sounds asked for, plays none.
package org.anddev.game;

import android.util.Log;

public class SoundLoader {
    private static final String TAG = "SoundLoader";
    private boolean mEnabled = true;

    public void playSound(String pName) {
        if (this.mEnabled) {
            Log.d(TAG, "play " + pName);
        }
    }

    public void setEnabled(boolean pEnabled) {
        this.mEnabled = pEnabled;
    }
}
