/*
 * Bundles the system AudioManager, looked up at construction, with an optional VolumeObserver.
 */
package app.audio

import android.content.Context
import android.media.AudioManager

class AudioServiceHolder(val context: Context) {
    /**
     * Stays null until a caller assigns one.
     */
    var callback: VolumeObserver? = null
    var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
