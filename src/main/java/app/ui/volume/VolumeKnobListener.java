/*
 * Reacts to the louder knob on the home screen by turning its step into a loudness gain. Each
 * progress change updates the activity's selected level and starts or stops the foreground
 * service. It then saves the gain as loudslider when it changed, applies it to the activity's
 * LoudnessEnhancer if one exists, and redraws the level highlight using the current music stream
 * volume. It shares state with HomeActivity through that activity's public fields, such as
 * selectedLevel, loudnessEnhancer, audioManager and progressScale.
 */
package app.ui.volume;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.util.Log;

import app.ads.AppPreferences;
import booster.app.core.viewmodel.VolumeBoosterViewModel;

import java.util.Objects;

import sound.volume.volumebooster.R;
import sound.volume.volumebooster.service.ForegroundService;
import sound.volume.volumebooster.ui.home.HomeActivity;
import sound.volume.volumebooster.util.knobview.KnobView;

public final class VolumeKnobListener implements KnobView.OnKnobChangeListener {
    public final HomeActivity activity;

    @Override
    public void onProgressChanged(boolean fromUser, int progress) {
        HomeActivity homeActivity = activity;
        int gain = 0;

        // Save selected level in activity.
        if (homeActivity.selectedLevel != progress) {
            homeActivity.selectedLevel = progress;
            // At step 0 the knob is forced back to 0 and initVolumeBar is called on the activity.
            if (progress == 0) {
                KnobView louderProgress = (KnobView) homeActivity.findCachedViewById(R.id.louderProgress);
                louderProgress.setProgress(0);
                activity.initVolumeBar();
            }
            HomeActivity.vibrate(activity);
        }
        Activity context = activity;
        Objects.requireNonNull(context);
        Intent serviceIntent = new Intent(context, ForegroundService.class);
        // Sent on every call, even when the step did not change: any step above 0 asks the service
        // to start in the foreground, and step 0 asks it to stop.
        serviceIntent.setAction(progress > 0 ? "sound.volume.volumebooster.foregroundservice.action.startforeground"
                : "sound.volume.volumebooster.foregroundservice.action.stopforeground");
        context.startService(serviceIntent);

        // Scale the knob progress to a loudness gain.
        if (progress > 0) {
            // Knob steps times progressScale give the 0..10000 gain of highlightLevel and loudslider:
            // step 15 gives 7500. Progress 0 keeps the gain at 0.
            gain = progress * activity.progressScale;
        }
        try {
            LoudnessEnhancer loudnessEnhancer = activity.loudnessEnhancer;
            // The preference is written only when there is no enhancer or its target gain differs
            // from the new one, so an unchanged gain causes no write.
            if (loudnessEnhancer == null || loudnessEnhancer.getTargetGain() != gain) {
                VolumeBoosterViewModel viewModel = HomeActivity.getViewModel(activity);
                float loudSlider = gain;
                AppPreferences prefs = viewModel.prefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.prefs.edit();
                    editor.putFloat("loudslider", loudSlider);
                    editor.apply();
                }
            }
            LoudnessEnhancer currentEnhancer = activity.loudnessEnhancer;
            KnobView louderProgress = (KnobView) activity.findCachedViewById(R.id.louderProgress);
            Log.d(activity.logTag, "invoke: slider value "
                    + (currentEnhancer != null ? Float.valueOf(currentEnhancer.getTargetGain()) : null)
                    + " - " + louderProgress.getMax());

            // Apply the gain when an enhancer is available.
            LoudnessEnhancer targetEnhancer = activity.loudnessEnhancer;
            // With no enhancer, the gain is saved but not applied.
            if (targetEnhancer != null) {
                targetEnhancer.setTargetGain(gain);
            }
            AudioManager audioManager = activity.audioManager;
            Integer streamVolume = audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : null;
            // Without an AudioManager this throws, and the catch below logs it, so highlightLevel
            // is skipped for this change.
            if (streamVolume == null) {
                throw new NullPointerException();
            }
            HomeActivity.highlightLevel(activity, streamVolume, gain);
        } catch (Throwable e) {
            Log.d(activity.logTag, "invoke: slider Error");
            e.printStackTrace();
        }
    }

    public VolumeKnobListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKnobChanged(KnobView view, int knobValue) {
        if (knobValue == 0) {
            KnobView louderProgress = (KnobView) activity.findCachedViewById(R.id.louderProgress);
            louderProgress.setProgress(0);
        }
    }

    @Override
    public void onKnobReleased(KnobView view, int knobValue) {}
}
