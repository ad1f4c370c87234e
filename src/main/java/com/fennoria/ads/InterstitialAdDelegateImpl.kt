/*
 * Wraps an ADG interstitial ad behind the InterstitialAdDelegate interface for one
 * ComponentActivity. onCreate stores the activity and hooks its lifecycle, prepareAd builds and
 * preloads the ad, and onReceiveAd sets prepared so that showAd can mute sound, show the ad and
 * count an impression. The muted flag doubles as started, so when the activity starts again while
 * muted, doOnClosed unmutes and runs the success callback. Progress is published as text on state.
 * onCreate must run before any other call because activity is lateinit.
 */
package com.fennoria.ads

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.socdm.adgeneration.ADGConsts
import com.socdm.d.adgeneration.interstitial.ADGInterstitial
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener
import com.fennoria.android_shared_api.InterstitialAdDelegate
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.config.TPConfig2
import jp.quasatro.util.MyLog
import jp.quasatro.util.SoundUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InterstitialAdDelegateImpl : InterstitialAdDelegate, KoinComponent {
    private lateinit var activity: ComponentActivity

    private var adgInterstitial: ADGInterstitial? = null
    /**
     * Only onReceiveAd sets this to true, and nothing in this class sets it back to false.
     */
    override var prepared = false
        private set

    private var muted = false

    /**
     * Holds the showAd callback until doOnClosed runs it and then clears it, so it fires at most
     * once per show.
     */
    private var mOnSuccess: (() -> Unit)? = null

    override val enabled = true
    override val started
        get() = muted // 全画面広告表示時にはmuteするのでこれでOK

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    private val _state = MutableStateFlow("")
    override val state: StateFlow<String> = _state.asStateFlow()

    private fun changeState(newStateText: String) {
        // The emit is launched in the activity's lifecycleScope, so it happens asynchronously and
        // needs activity to be set already.
        activity.lifecycleScope.launch {
            _state.emit(newStateText)
        }
    }

    override fun onCreate(activity: ComponentActivity) {
        this.activity = activity
        MyLog.dd("")
        // This observer drives onStart, onStop and onDestroy, and it removes itself at ON_DESTROY.
        activity.lifecycle.addObserver(lifecycleEventObserver)
    }

    private val lifecycleEventObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> onStart()
                Lifecycle.Event.ON_STOP -> onStop()
                Lifecycle.Event.ON_DESTROY -> onDestroy()
                else -> {
                    // no-op
                }
            }
        }
    }

    private fun onDestroy() {
        MyLog.dd("muted[$muted]")
        if (muted) {
            // Restores sound if the activity is destroyed while an ad show is still pending, so
            // the device is not left muted.
            SoundUtil.unmute(activity)
            MyLog.dd("unmute")
            muted = false
        }
        activity.lifecycle.removeObserver(lifecycleEventObserver)
    }

    private fun onStart() {
        MyLog.dd("")
        // started is just the muted flag, so returning to the foreground after showAd counts as
        // the ad being closed, and doOnClosed clears the flag.
        if (started) {
            MyLog.ii("\u5168\u753b\u9762\u5e83\u544a\u304b\u3089\u623b\u3063\u305f\u306e\u3067\u9589\u3058\u305f\u3068\u304d\u306e\u51e6\u7406\u3092\u5b9f\u884c\u3059\u308b")
            doOnClosed()
        }
    }

    private fun onStop() {
        MyLog.dd("")
        // Any ad still on screen is dismissed when the activity stops. The next ON_START then
        // completes the show through doOnClosed if muted is still set.
        adgInterstitial?.dismiss()
    }

    override fun prepareAd() {
        // Each call creates a new ADGInterstitial with a new listener and replaces the previous
        // reference.
        adgInterstitial = ADGInterstitial(activity)
        adgInterstitial?.setLocationId("YOUR_ADG_LOCATION_ID")
        adgInterstitial?.setFullScreen(true)
        adgInterstitial?.setAdListener(AdListener())

        MyLog.dd("request start (preload)")
        adgInterstitial?.preload() // 広告表示準備

        changeState("preparing")
    }

    override suspend fun showAd(onSuccess: () -> Unit): Boolean {
        // With no ad received yet, this returns false before anything is muted, shown or counted.
        if (!prepared) {
            // prepareされていなければすぐにreturn
            return false
        }

        // 表示
        mOnSuccess = onSuccess
        SoundUtil.mute(activity)
        // Setting muted makes started true, which lets the next onStart treat the ad as closed.
        muted = true
        adgInterstitial?.setEnableSound(false)
        // Waits 200 ms after muting before showing, so callers must call this from a coroutine.
        delay(200)
        adgInterstitial?.show()

        changeState("show")
        // /ad_event/{固有名}/{イベント内容}
        firebaseAnalytics.selectItem("/ad_event/adg_inst/impression")

        // 日単位の広告表示カウントをインクリメントする
        TPConfig2.dailyInterstitialAdImpCount.incrementOfDay()
        MyLog.dd("incremented dailyInterstitialAdImpCount:${TPConfig2.dailyInterstitialAdImpCount.countOfDay.value}")
        return true
    }

    // AdListener
    inner class AdListener : ADGInterstitialListener() {
        override fun onReceiveAd() {
            MyLog.dd("Received an ad.")
            prepared = true
            changeState("prepared")
        }

        override fun onFailedToReceiveAd(errorCode: ADGConsts.ADGErrorCode) {
            MyLog.dd("Failed to receive an ad:$errorCode")
            firebaseAnalytics.selectItem("/ad_event/adg_inst/error/$errorCode")
            when (errorCode) {
                // These three codes get no retry. Any other error code preloads again with the
                // same listener.
                ADGConsts.ADGErrorCode.EXCEED_LIMIT -> {
                    // 表示回数の上限を超えています
                }
                ADGConsts.ADGErrorCode.NEED_CONNECTION -> {
                    // ネットワークに接続されていません
                }
                ADGConsts.ADGErrorCode.NO_AD -> {
                    // 広告がありません
                }
                else -> {
                    adgInterstitial?.preload() // preload
                }
            }
        }

        override fun onClickAd() {
            MyLog.dd("Did click ad.")
            firebaseAnalytics.selectItem("/ad_event/adg_inst/clicked")
            // /ad_event/{固有名}/{イベント内容}
            changeState("clicked")
        }

        /**
         * Only the state is published here. Unmuting and the callback wait for doOnClosed, which
         * runs from onStart.
         */
        override fun onCloseInterstitial() {
            MyLog.dd("close interstitial ads.")
            changeState("closed")

        }
    }

    /**
     * Unmutes only while muted, so a repeated call does not unmute twice. The callback is cleared
     * after it runs.
     */
    private fun doOnClosed() {
        if (muted) {
            SoundUtil.unmute(activity)
            MyLog.dd("unmute")
            muted = false
        }
        mOnSuccess?.invoke()
        mOnSuccess = null
    }
}
