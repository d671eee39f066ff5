/*
 * Robolectric tests of the home screen. Each test first resets static app state through
 * Host.newProcess, then builds HomeActivity through its full lifecycle. It drives the volume
 * SeekBar, the boost KnobView, the preset buttons and the dialogs. It then checks the music stream
 * volume, the LoudnessEnhancer gain, the default SharedPreferences, the services started and the
 * dialogs shown. lit reduces the row of presets to one string, so a single assertion covers both
 * image and label highlighting.
 */
package sound.volume.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sound.volume.volumebooster.service.ForegroundService;
import sound.volume.volumebooster.ui.home.HomeActivity;
import sound.volume.volumebooster.util.knobview.KnobView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The actions that ForegroundService handles; tests compare them with the actions of the
     * intents the activity started.
     */
    private static final String START = "sound.volume.volumebooster.foregroundservice.action.startforeground";
    private static final String STOP = "sound.volume.volumebooster.foregroundservice.action.stopforeground";

    private SharedPreferences prefs;
    private AudioManager audio;

    /**
     * The reset runs before the activity is built, so the preferences and audio effect are created
     * fresh against this test's Application.
     */
    @Before
    public void newProcess() {
        Host.newProcess();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static KnobView knob(HomeActivity home) {
        return home.findViewById(R.id.louderProgress);
    }

    private static SeekBar volumeBar(HomeActivity home) {
        return home.findViewById(R.id.volumeProgress);
    }

    /** Which preset buttons show the active image, and which labels the active colour. */
    private static String lit(HomeActivity home) {
        StringBuilder lit = new StringBuilder();
        // Each pair is an image id and a label id, in preset order from Mute to Max.
        int[][] presets = {{R.id.imgMute, R.id.tvMute}, {R.id.img30, R.id.tv30}, {R.id.img60, R.id.tv60},
                {R.id.img100, R.id.tv100}, {R.id.img125, R.id.tv125}, {R.id.img150, R.id.tv150},
                {R.id.img175, R.id.tv175}, {R.id.imgMax, R.id.tvMax}};
        for (int[] preset : presets) {
            TextView label = home.findViewById(preset[1]);
            // Reads which drawable resource the preset's image was created from.
            int image = shadowOf(((ImageView) home.findViewById(preset[0])).getDrawable())
                    .getCreatedFromResId();
            if (image == R.drawable.ic_button_active) {
                lit.append(label.getText()).append(' ');
            }
            // The label word is appended apart from the image text. For example, "60% label" means
            // the 60% image and its label are both lit, and "" means nothing is lit.
            if (label.getCurrentTextColor() == 0xFF42A5F5) {
                lit.append("label ");
            }
        }
        return lit.toString().trim();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void volumeBarSetsTheMusicVolumeAndFollowsOutsideChanges() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        SeekBar bar = volumeBar(controller.get());

        bar.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 11, 0);
        // The test signals the change through the system settings URI, then idles the main looper
        // so the activity's reaction runs before the assertion.
        controller.get().getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        assertEquals(11, bar.getProgress());

        // After pause the bar stays at 11 even though the volume moved to 3.
        controller.pause();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        controller.get().getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        assertEquals(11, bar.getProgress());
    }

    @Test
    public void turningTheKnobBoostsSavesAndRunsTheNotificationUntilZero() {
        HomeActivity home = home();
        KnobView knob = knob(home);

        // The top of the knob is half way round its 270 degree sweep: step 10 of 20.
        touch(knob, MotionEvent.ACTION_DOWN, knob.getWidth() / 2f, 1);
        touch(knob, MotionEvent.ACTION_UP, knob.getWidth() / 2f, 1);

        assertEquals(10, knob.getProgress());
        // The gain is 500 per knob step: step 10 gives 5000, step 15 gives 7500 and step 20 gives
        // 10000. The same value is saved under "loudslider".
        assertEquals(5000f, EffectInstance.loudnessEnhancer.getTargetGain(), 0f);
        assertEquals(5000f, prefs.getFloat("loudslider", 0f), 0f);
        // getNextStartedService hands out started intents in order, so the later call sees the
        // intent sent at zero.
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        assertEquals(START, service.getAction());

        // A change made from code also reaches the activity's listener. Zero removes the gain and
        // stops the notification service.
        knob.setProgress(0);
        assertEquals(0f, EffectInstance.loudnessEnhancer.getTargetGain(), 0f);
        assertEquals(STOP, shadowOf(home).getNextStartedService().getAction());
    }

    @Test
    public void nextStartRestoresTheKnobFromTheSavedGain() {
        // 7500 / 500 gives step 15 when the next activity is created.
        prefs.edit().putFloat("loudslider", 7500f).apply();

        assertEquals(15, knob(home()).getProgress());
    }

    @Test
    public void foregroundServiceShowsItsNotificationOnStartAndLeavesOnStop() {
        // Delivering the start action brings the service to the foreground with the collapsed
        // notification layout.
        ForegroundService service = Robolectric.buildService(ForegroundService.class,
                new Intent(START)).create().startCommand(0, 1).get();

        assertEquals(R.layout.notification_collapsed,
                shadowOf(service).getLastForegroundNotification().contentView.getLayoutId());
        // The stop action makes the service stop itself.
        service.onStartCommand(new Intent(STOP), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void presetsSetVolumeAndBoostAndLightTheirOwnButton() {
        HomeActivity home = home();
        // The expected volumes are derived from the emulated stream maximum. With integer
        // division, a maximum of 15 would make the 60% preset 15 / 3 * 2 = 10.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        home.findViewById(R.id.img60).performClick();
        assertEquals(max / 3 * 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("60% label", lit(home));

        // 125% means full volume plus knob step 5, which is a gain of 2500.
        home.findViewById(R.id.img125).performClick();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, knob(home).getProgress());
        assertEquals(2500f, EffectInstance.loudnessEnhancer.getTargetGain(), 0f);
        assertEquals("125% label", lit(home));

        // Mute zeroes both the volume and the boost.
        home.findViewById(R.id.imgMute).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, knob(home).getProgress());
        assertEquals("Mute label", lit(home));
    }

    @Test
    public void highlightFollowsVolumeAndBoostTogether() {
        HomeActivity home = home();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Only an exact match lights a preset. One volume step above a third lights nothing.
        volumeBar(home).setProgress(max / 3);
        assertEquals("30% label", lit(home));
        volumeBar(home).setProgress(max / 3 + 1);
        assertEquals("", lit(home));

        // 175% is full volume together with knob step 15.
        volumeBar(home).setProgress(max);
        knob(home).setProgress(15);
        assertEquals("175% label", lit(home));
        // Moving the bar keeps the boost: back at the top, 175 lights again.
        volumeBar(home).setProgress(max - 1);
        assertEquals("", lit(home));
        volumeBar(home).setProgress(max);
        assertEquals("175% label", lit(home));

        // Step 20 with full volume lights Max.
        knob(home).setProgress(20);
        assertEquals("Max label", lit(home));
    }

    @Test
    public void strongBoostAsksUntilYesThenAppliesDirectly() {
        HomeActivity home = home();

        // The first 150% press asks with a dialog. No leaves the boost at 0, and a second press
        // builds a new dialog.
        home.findViewById(R.id.img150).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNo).performClick();
        assertEquals(0, knob(home).getProgress());

        home.findViewById(R.id.img150).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.findViewById(R.id.btnYes).performClick();
        assertEquals(10, knob(home).getProgress());
        // Yes applies step 10 and stores is_show_pop_up. From then on, Max applies step 20 without
        // building another dialog.
        assertTrue(prefs.getBoolean("is_show_pop_up", false));

        home.findViewById(R.id.imgMax).performClick();
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(20, knob(home).getProgress());
        assertEquals(10000f, EffectInstance.loudnessEnhancer.getTargetGain(), 0f);
    }

    @Test
    public void vibrateButtonFlipsTheSettingAndLevelChangesVibrateOnlyWhileOn() {
        HomeActivity home = home();
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        ImageView button = home.findViewById(R.id.imgVibrate);

        // Vibration is on by default, so a preset press vibrates.
        home.findViewById(R.id.img30).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());

        button.performClick();
        assertFalse(prefs.getBoolean("is_vibrate", true));
        assertEquals(R.drawable.ic_vibration_close, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Clearing the earlier vibration makes the next check reflect only the 60% press.
        vibrator.cancel();
        home.findViewById(R.id.img60).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());

        button.performClick();
        assertTrue(prefs.getBoolean("is_vibrate", false));
        assertEquals(R.drawable.ic_vibration_open, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyClickCountthLevelChangeLoadsAnInterstitialAndResetsTheCount() {
        // The threshold of 3 is stored before the activity is built, and the change count starts
        // from nothing.
        prefs.edit().putInt("is_show_ads_click_count", 3).apply();
        HomeActivity home = home();
        RelativeLayout ads = home.findViewById(R.id.rvAdViewContainer);
        View banner = ads.getChildAt(0);

        home.findViewById(R.id.img30).performClick();
        home.findViewById(R.id.img60).performClick();
        assertEquals(2, prefs.getInt("is_show_ads_count", 0));
        assertSame(banner, ads.getChildAt(0));

        // The third change resets the count to 0 and replaces the single child of the ad
        // container.
        home.findViewById(R.id.img100).performClick();
        assertEquals(0, prefs.getInt("is_show_ads_count", -1));
        assertEquals(1, ads.getChildCount());
        assertNotSame(banner, ads.getChildAt(0));
    }

    @Test
    public void rateDialogShowsOnceLaunchesAndDaysAreDue() {
        // A first launch shows no rate dialog.
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With 9 stored launches and a first launch 8 days back, the next launch shows the dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_this_app", Context.MODE_PRIVATE)
                .edit().putInt("launches", 9)
                .putLong("first_launch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).apply();
        home();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
