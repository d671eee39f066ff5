/*
 * Runs the main screen of a volume booster. It keeps a seek bar in step with the system music
 * volume and a knob in step with a boost level, and it maps eight preset buttons onto volume and
 * boost pairs. onCreate picks the theme, wires the clicks, creates the shared LoudnessEnhancer and
 * restores the knob from preferences. onResume refreshes the bar and registers a settings
 * observer, which onPause removes. Preset taps go through onClick, then showBoostDialog for the
 * three highest boosts, then applyVolume, which also counts changes toward an ad. The companion
 * object lets outside listeners highlight presets, vibrate and reach the view model.
 */
package sound.volume.volumebooster.ui.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.kobakei.ratethisapp.RateThisApp

import app.ads.AdManager
import app.ads.ISelectTheme
import app.audio.AudioServiceHolder
import app.audio.VolumeListener
import app.audio.VolumeObserver
import app.ui.volume.VolumeKnobListener
import app.ui.volume.VolumeSeekBarListener
import app.volume.booster.getColorFromAttr
import booster.app.core.viewmodel.VolumeBoosterViewModel

import sound.volume.volumebooster.EffectInstance
import sound.volume.volumebooster.R
import sound.volume.volumebooster.ui.themes.SelectThemeActivity
import sound.volume.volumebooster.util.knobview.KnobView

class HomeActivity : AppCompatActivity(), VolumeListener, View.OnClickListener {

    @JvmField val logTag = "HomeActivity ->"

    @JvmField var selectedLevel = -1
    @JvmField val progressScale = 500

    /**
     * With progressScale at 500, the four steps are 5, 10, 15 and 20 knob units. They stand for
     * 2500, 5000, 7500 and 10000 on the scale that highlightLevel compares against.
     */
    private val level125Step = (2500 / progressScale)
    private val level150Step = (5000 / progressScale)
    private val level175Step = (7500 / progressScale)
    private val levelMaxStep = (10000 / progressScale)
    lateinit var volumeBoosterViewModel: VolumeBoosterViewModel;

    /**
     * The theme has to be set before super.onCreate and setContentView, which is why the view
     * model is fetched first. Any value outside 1 to 8 keeps the theme declared for the activity.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {

        volumeBoosterViewModel =
            ViewModelProvider(this).get(VolumeBoosterViewModel::class.java)
        when (volumeBoosterViewModel.getTheme()) {
            1 -> {
                setTheme(R.style.Concept_One)
            }
            2 -> {
                setTheme(R.style.Concept_Two)
            }
            3 -> {
                setTheme(R.style.Concept_Three)
            }
            4 -> {
                setTheme(R.style.Concept_Four)
            }
            5 -> {
                setTheme(R.style.Concept_Five)
            }
            6 -> {
                setTheme(R.style.Concept_Six)
            }
            7 -> {
                setTheme(R.style.Concept_Seven)
            }
            8 -> {
                setTheme(R.style.Concept_Eight)
            }

        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        volumeBoosterViewModel =
            ViewModelProvider(this).get(VolumeBoosterViewModel::class.java)

        val adContainer = findViewById<RelativeLayout>(R.id.rvAdViewContainer)
        // AdManager keeps static references to this activity, its ad container and the view model.
        // onDestroy calls release so that AdManager can drop them.
        AdManager.appcompatActivity = this
        AdManager.adContainer = adContainer
        AdManager.volumeBoosterViewModel = ViewModelProvider(this).get(VolumeBoosterViewModel::class.java)

        if ((this as Any) is SelectThemeActivity) {
            AdManager.iSelectTheme = this as ISelectTheme
        }

        // Records the launch and shows the rating dialog when it is due
        RateThisApp.onCreate(this)
        RateThisApp.showRateDialogIfNeeded(this)
        findViewById<ImageView>(R.id.imgMute).setOnClickListener(this)
        findViewById<ImageView>(R.id.img30).setOnClickListener(this)
        findViewById<ImageView>(R.id.img60).setOnClickListener(this)
        findViewById<ImageView>(R.id.img100).setOnClickListener(this)
        findViewById<ImageView>(R.id.img125).setOnClickListener(this)
        findViewById<ImageView>(R.id.img150).setOnClickListener(this)
        findViewById<ImageView>(R.id.img175).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgMax).setOnClickListener(this)
        // The knob runs from 0 to 20 steps (10000 / 500). Its progress values are therefore steps,
        // not raw boost amounts.
        findViewById<KnobView>(R.id.louderProgress).max = levelMaxStep

        findViewById<ImageView>(R.id.imgOurOthersApps).setOnClickListener {
            HomeClickHandler(0, this).onClick(it)
        }
        findViewById<ImageView>(R.id.imgThemes).setOnClickListener {
            HomeClickHandler(1, this).onClick(it)
        }
        findViewById<ImageView>(R.id.imgVibrate).setOnClickListener {
            // The handler may toggle the vibrate setting, so the icon is refreshed after every
            // tap.
            HomeClickHandler(2, this).onClick(it)
            updateVibrateIcon()
        }
        updateVibrateIcon()
        // The enhancer is stored in EffectInstance, so later instances of this screen reuse it.
        // Session 0 attaches it to the global output mix. If the constructor throws, the field
        // stays null, and the next onCreate tries again.
        if (EffectInstance.loudnessEnhancer == null) {
            try {
                EffectInstance.loudnessEnhancer = LoudnessEnhancer(0)
            } catch (e: RuntimeException) {
                EffectInstance.loudnessEnhancer = null
                e.printStackTrace()
            }
        }
        loudnessEnhancer = EffectInstance.loudnessEnhancer
        if (loudnessEnhancer != null) {
            loudnessEnhancer?.enabled = true
        }

        initVolumeBar()

        //Attach the listener to the applicable views
        findViewById<SeekBar>(R.id.volumeProgress).setOnSeekBarChangeListener(
            VolumeSeekBarListener(this)
        )
        findViewById<KnobView>(R.id.louderProgress).setProgressChangeListener(
            VolumeKnobListener(this)
        )

        try {
            // The stored value uses the 0 to 10000 scale and is divided down to knob steps; for
            // example, 7500.0f becomes 7500 / 500 = 15. A null prefs object is turned into an
            // exception on purpose, so that case ends in the same error toast as any failure in
            // setProgress.
            val volume = volumeBoosterViewModel.prefs?.getFloat("loudslider", 0.0f) ?: throw NullPointerException()
            findViewById<KnobView>(R.id.louderProgress).setProgress(volume.toInt() / progressScale )
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.volume_booster_error), Toast.LENGTH_LONG).show()

        }
    }

    override fun onPause() {
        super.onPause()
        // This undoes the registration made in onResume. Setting callback to null stops a second
        // pause from unregistering again, and it lets onResume install a new observer.
        volumeObserver?.also { observer ->
            observer.callback?.also { listener ->
                observer.context.contentResolver.unregisterContentObserver(listener)
                observer.callback = null

            }

        }
    }

    override fun onResume() {
        super.onResume()
        // A screen opened on top points AdManager at itself, so Home takes it back on every resume.
        AdManager.init(this, findViewById(R.id.rvAdViewContainer))
        AdManager.loadAds(false)
        // The system volume may have changed while the screen was paused, so the bar is reloaded
        // before the observer starts reporting.
        initVolumeBar()
        if (volumeObserver == null) {
            // The holder is created once per activity instance. A fresh VolumeObserver is attached
            // on every resume because onPause discards the previous one.
            volumeObserver = AudioServiceHolder(this)
        }
        volumeObserver?.also { observer ->
            observer.callback = VolumeObserver(Handler(), observer.audioManager, AudioManager.STREAM_MUSIC, this)
            observer.context.contentResolver.apply {
                // Registering on Settings.System.CONTENT_URI with descendants set to true delivers
                // changes to any system setting, not only volume. The VolumeObserver decides which
                // changes to report.
                registerContentObserver(Settings.System.CONTENT_URI, true, observer.callback!!)
            }
        }

    }


    override fun onDestroy() {
        AdManager.release(this)
        super.onDestroy()
    }

    override fun onVolumeChanged(oldVolume: Int, newVolume: Int) {
        // The first reported value goes into the seek bar. SeekBar.setProgress notifies the
        // attached VolumeSeekBarListener with fromUser false.
        findViewById<SeekBar>(R.id.volumeProgress).progress = oldVolume
    }


    @JvmField var audioManager: AudioManager? = null
    @JvmField var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * The holder supplies the context and AudioManager that the observer uses. It is null until
     * the first onResume.
     */
    private var volumeObserver: AudioServiceHolder? = null

    /**
     * Both fields are refreshed by initVolumeBar. The preset mapping in onClick and highlightLevel
     * divides maxVolume into thirds.
     */
    private var maxVolume = 0
    private var currentVolume = 0

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * EffectInstance.instance must be set before this runs, or the !! throws. The AudioManager is
     * taken from the application context and cached for later calls.
     */
    fun initVolumeBar() {
        if (EffectInstance.audioManager == null) {
            EffectInstance.audioManager = EffectInstance.instance!!.applicationContext
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
        audioManager = EffectInstance.audioManager
        maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)

        // The maximum is set before the progress. Otherwise a current volume above the bar's old
        // maximum would be clamped.
        findViewById<SeekBar>(R.id.volumeProgress).max = maxVolume
        findViewById<SeekBar>(R.id.volumeProgress).progress = currentVolume

    }

    /**
     * Every button and label is cleared first, so a value with no matching preset leaves nothing
     * highlighted.
     */
    private fun highlightLevel(volume: Int, boost: Int) {

        setActiveButton(null)
        setActiveText(null)

        if (boost == 0) {

            // Integer thirds of the maximum: with maxVolume 15 the presets are 0, 5, 10 and 15.
            // With maxVolume 16 they are 0, 5, 10 and 16, so a volume of 15 lights nothing.
            val intialVolume = maxVolume/3
            if (volume == 0){
                setActiveButton(findViewById(R.id.imgMute))
                setActiveText(findViewById(R.id.tvMute))
            } else if (volume == intialVolume*1) {
                setActiveButton(findViewById(R.id.img30))
                setActiveText(findViewById(R.id.tv30))
            } else if (volume == intialVolume*2) {
                setActiveButton(findViewById(R.id.img60))
                setActiveText(findViewById(R.id.tv60))
            } else if (volume == maxVolume) {
                setActiveButton(findViewById(R.id.img100))
                setActiveText(findViewById(R.id.tv100))
            }
        } else {

            // A boost only highlights a boost preset while the volume bar sits at its maximum.
            if (findViewById<SeekBar>(R.id.volumeProgress).progress != maxVolume) {
                return
            }

            // boost is compared on the 0 to 10000 scale, and the tests run from highest to lowest.
            // The result is a set of thresholds: above 9500 lights Max, above 7000 lights 175,
            // above 4500 lights 150, and above 2000 lights 125. A value of 2000 or less lights
            // nothing. For example, 8000 fails 9500 but passes 7000, so 175 is highlighted.
            if (((levelMaxStep * progressScale) - progressScale) < boost  || (levelMaxStep * progressScale) == boost) {
                setActiveButton(findViewById(R.id.imgMax))
                setActiveText(findViewById(R.id.tvMax))
            } else if (((level175Step * progressScale) - progressScale) < boost || (level175Step * progressScale) == boost) {
                setActiveButton(findViewById(R.id.img175))
                setActiveText(findViewById(R.id.tv175))
            } else if (((level150Step * progressScale) - progressScale) < boost || (level150Step * progressScale) == boost) {
                setActiveButton(findViewById(R.id.img150))
                setActiveText(findViewById(R.id.tv150))
            } else if (((level125Step * progressScale) - progressScale) < boost || (level125Step * progressScale) == boost) {
                setActiveButton(findViewById(R.id.img125))
                setActiveText(findViewById(R.id.tv125))
            }

    }
    }


    /**
     * volume is in stream units and boost is in knob steps, from 0 to 20.
     */
    fun applyVolume(volume: Int, boost: Int) {
        findViewById<SeekBar>(R.id.volumeProgress).progress = volume
        findViewById<KnobView>(R.id.louderProgress).progress = boost

        // Throws if prefs is null. The counter and threshold stay in preferences, so the count
        // carries over between launches.
        val totalCount = volumeBoosterViewModel.prefs?.getInt("is_show_ads_count", 0)!!

        volumeBoosterViewModel.prefs?.putInt("is_show_ads_count", totalCount+1)

        val clickCount = volumeBoosterViewModel.prefs?.getInt("is_show_ads_click_count", 5)!!

        // Show an ad once enough level changes have been made
        if (totalCount + 1 >= clickCount ) {
            AdManager.loadAds(true)
            volumeBoosterViewModel.prefs?.putInt("is_show_ads_count", 0)
        }
    }

    fun updateVibrateIcon(){
        if (volumeBoosterViewModel.isVibrateEnabled()){
            findViewById<ImageView>(R.id.imgVibrate).setImageResource(R.drawable.ic_vibration_open)
        } else {
            findViewById<ImageView>(R.id.imgVibrate).setImageResource(R.drawable.ic_vibration_close)

        }
    }

    /**
     * Every preset is reset to inactive, then the given view, if any, is marked active. Passing
     * null clears all of them.
     */
    fun setActiveButton(view: ImageView?) {
        findViewById<ImageView>(R.id.imgMute).setImageResource(R.drawable.ic_button_inactive)
        findViewById<ImageView>(R.id.img30).setImageResource(R.drawable.ic_button_inactive)
        findViewById<ImageView>(R.id.img60).setImageResource(R.drawable.ic_button_inactive)
        findViewById<ImageView>(R.id.img100).setImageResource(R.drawable.ic_button_inactive)
        findViewById<ImageView>(R.id.img125).setImageResource(R.drawable.ic_button_inactive)
        findViewById<ImageView>(R.id.img150).setImageResource(R.drawable.ic_button_inactive)
        findViewById<ImageView>(R.id.img175).setImageResource(R.drawable.ic_button_inactive)
        findViewById<ImageView>(R.id.imgMax).setImageResource(R.drawable.ic_button_inactive)
        view?.setImageResource(R.drawable.ic_button_active)

    }

    override fun onClick(v: View?) {
        if (v?.getId() == (R.id.imgMute)) {
            applyVolume(0, 0)
        } else if (v?.getId() == (R.id.img30)) {
            // With maxVolume 15, the 30 and 60 presets set the volume to 5 and 10. These match the
            // thirds that highlightLevel checks.
            applyVolume(maxVolume/3, 0)
        } else if (v?.getId() == (R.id.img60)) {
            applyVolume((maxVolume/3)*2, 0)
        } else if (v?.getId() == (R.id.img100)) {

            applyVolume(maxVolume, 0)
        } else if (v?.getId() == (R.id.img125)) {

            // The 125 preset applies its boost right away. The three higher boosts go through
            // showBoostDialog, which may ask for confirmation first.
            applyVolume(maxVolume, level125Step)
        } else if (v?.getId() == (R.id.img150)) {


            showBoostDialog(R.id.img150)

        } else if (v?.getId() == (R.id.img175)) {
            showBoostDialog(R.id.img175)

        } else if (v?.getId() == (R.id.imgMax)) {
            showBoostDialog(R.id.imgMax)

        }


    }

    /**
     * Any boostId other than img175 or imgMax falls back to the 150 step, both in the Yes handler
     * and in the direct path below. The dialog is built on every call, even when it is not shown.
     */
    fun showBoostDialog(boostId: Int){
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_question)
        val btnYes = dialog.findViewById<Button>(R.id.btnYes)
        val btnNo = dialog.findViewById<Button>(R.id.btnNo)
        btnYes.setOnClickListener {
            var boost = level150Step
            val volume = maxVolume
            when (boostId) {
                R.id.img175 -> {
                    boost = level175Step
                }

                R.id.imgMax -> {
                    boost = levelMaxStep
                }
            }

            applyVolume(volume, boost)

            // Pressing Yes records acceptance, so later taps on any high-boost preset skip the
            // dialog and take the else branch below.
            volumeBoosterViewModel.prefs?.putBoolean("is_show_pop_up", true)
            dialog.dismiss()
        }
        btnNo.setOnClickListener { dialog.dismiss() }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The confirmation dialog is only shown until the user has accepted it once
        var isShowPopUp = volumeBoosterViewModel.prefs?.getBoolean("is_show_pop_up", false)!!
        if (!isShowPopUp) {
            dialog.show()

        } else {
            var boost = level150Step
            val volume = maxVolume

            when (boostId) {
                R.id.img175 -> {
                    boost = level175Step
                }
                R.id.imgMax -> {
                    boost = levelMaxStep
                }
            }
            applyVolume(volume, boost)

        }
    }

    /**
     * Colours are read from theme attributes, so they follow the theme chosen in onCreate. The
     * safe calls let a layout leave out any label.
     */
    fun setActiveText(view: TextView?) {
        findViewById<TextView>(R.id.tvMute)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        findViewById<TextView>(R.id.tv30)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        findViewById<TextView>(R.id.tv60)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        findViewById<TextView>(R.id.tv100)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        findViewById<TextView>(R.id.tv125)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        findViewById<TextView>(R.id.tv150)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        findViewById<TextView>(R.id.tv175)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        findViewById<TextView>(R.id.tvMax)?.setTextColor(getColorFromAttr(R.attr.ButtonTextInActiveColor))
        view?.setTextColor(getColorFromAttr(R.attr.ButtonTextActiveColor))
    }


    companion object {
        @JvmStatic
        fun highlightLevel(homeActivity: HomeActivity, volume: Int, boost: Int) {
            homeActivity.highlightLevel(volume, boost)
        }
        @JvmStatic
        fun vibrate(homeActivity: HomeActivity) {
            if (homeActivity.volumeBoosterViewModel.isVibrateEnabled()){
                val vibrator: Vibrator =
                    homeActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            200,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    );
                } else {
                    vibrator.vibrate(200);
                }
            }
        }

        @JvmStatic
        fun getViewModel(homeActivity: HomeActivity): VolumeBoosterViewModel {
         return homeActivity.volumeBoosterViewModel
        }


    }
}
