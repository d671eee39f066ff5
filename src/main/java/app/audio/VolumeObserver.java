/*
 * Watches a content source on the given handler and, when notified, reads one audio stream's
 * volume and max volume. It forwards them to the listener only if the volume differs from the last
 * value seen.
 */
package app.audio;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final int streamType;

    public int lastVolume;
    public final VolumeListener listener;

    public VolumeObserver(Handler handler, AudioManager audioManager, int streamType, final VolumeListener listener) {
        super(handler);
        this.audioManager = audioManager;
        this.streamType = streamType;
        this.listener = listener;
        // Seeded at construction, so the first notification is reported only if the volume has
        // moved from this starting value.
        this.lastVolume = audioManager.getStreamVolume(streamType);
    }


    @Override
    public void onChange(boolean selfChange) {
        final int maxVolume = this.audioManager.getStreamMaxVolume(this.streamType);
        final int volume = this.audioManager.getStreamVolume(this.streamType);
        // Only report real changes of the stream volume
        if (volume == this.lastVolume) {
            return;
        }
        this.lastVolume = volume;
        this.listener.onVolumeChanged(volume, maxVolume);
    }


}
