/*
 * Receives audio focus changes from AudioManager and takes no action on any of them.
 */
package app.alarm;

import android.media.AudioManager;

public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored.
    }
}
