// Device stand-in for the game framework's music player: keeps what plays, plays no sound.
package org.anddev.game;

import android.util.Log;

public class MusicLoader {
    private static final String TAG = "MusicLoader";
    private boolean mEnabled = true;
    private String mPlaying;

    public void playMusic(String pName, boolean pLoop) {
        if (this.mEnabled) {
            this.mPlaying = pName;
            Log.d(TAG, "play " + pName + (pLoop ? " (loop)" : ""));
        }
    }

    public void pauseMusic(String pName) {
        if (pName.equals(this.mPlaying)) {
            this.mPlaying = null;
            Log.d(TAG, "pause " + pName);
        }
    }

    public void setEnabled(boolean pEnabled) {
        this.mEnabled = pEnabled;
        if (!pEnabled) {
            this.mPlaying = null;
        }
    }

    /** The music now playing, or null. */
    public String getPlaying() {
        return this.mPlaying;
    }
}
