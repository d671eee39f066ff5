/*
 * Callback interface that receives a stream's new volume and its maximum.
 */
package app.audio;

public interface VolumeListener {
    void onVolumeChanged(int volume, int maxVolume);
}
