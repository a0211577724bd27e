// Device stand-in for the game framework's sound player: keeps the last sound played, plays no sound.
package org.anddev.game;

import android.util.Log;

public class SoundLoader {
    private static final String TAG = "SoundLoader";
    private boolean mEnabled = true;
    private String mLastPlayed;

    public void playSound(String pName) {
        if (this.mEnabled) {
            this.mLastPlayed = pName;
            Log.d(TAG, "play " + pName);
        }
    }

    public void setEnabled(boolean pEnabled) {
        this.mEnabled = pEnabled;
    }

    /** The last sound played while enabled, or null. */
    public String getLastPlayed() {
        return this.mLastPlayed;
    }
}
