/*
 * Ties the volume SeekBar to the music stream. Each position is used directly as the stream volume
 * index, then the level highlight is redrawn with that volume and the knob's current gain.
 */
package app.ui.volume;

import android.media.AudioManager;
import android.widget.SeekBar;

import sound.volume.volumebooster.R;
import sound.volume.volumebooster.ui.home.HomeActivity;
import sound.volume.volumebooster.util.knobview.KnobView;

// Event handler for Volume SeekBar
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final HomeActivity activity;

    // when progress change
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioManager audioManager = activity.audioManager;
        // Flags of 0 mean no system volume panel is shown while the volume is set.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        // Vibrates on every change, whether or not fromUser is set.
        HomeActivity.vibrate(activity);
        KnobView louderProgress = (KnobView) activity.findCachedViewById(R.id.louderProgress);
        HomeActivity.highlightLevel(activity, progress, louderProgress.getProgress() * activity.progressScale);
    }

    public VolumeSeekBarListener(HomeActivity activity) {
        this.activity = activity;
    }

    // When seekBar tracking started.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // When seekBar tracking stopped.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
