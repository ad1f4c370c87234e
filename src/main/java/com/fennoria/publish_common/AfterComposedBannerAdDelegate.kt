/*
 * Runs the banner ad shown after publishing for a publish activity, plus two debug-only menu
 * entries. onSubscribedChanged must run before the show methods. It stores the subscription state,
 * asks InterstitialAdConditionChecker whether ads apply and, if so, initializes AdMob and builds
 * the banner view, setting prepared. showBannerAdConfirmDialogIfPrepared and
 * showBannerAdDialogOrFinish branch on prepared: when it is false they just run their callback,
 * and when it is true they show a confirm dialog or a progress dialog holding the banner.
 */
package com.fennoria.publish_common

import org.koin.core.parameter.parametersOf
import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder

class AfterComposedBannerAdDelegate(
    private val activity: PublishActivityBase,
    private val logger: MyLogger
) : KoinComponent {

    /**
     * Resolved lazily through Koin with the logger as its parameter, so resolution happens on
     * first use in onSubscribedChanged, onMenuItemSelected or showBannerAdDialogOrFinish.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject(parameters = { createServiceParameters() })
    /**
     * Set to true only in onSubscribedChanged when ads are enabled and never reset here, so a
     * later change to subscribed does not undo it.
     */
    var prepared: Boolean = false
        private set

    fun onCreate() {
    }

    /**
     * Created in the same branch that sets prepared, so it is non-null whenever prepared is true.
     */
    private var adView: View? = null
    /**
     * Last value given to onSubscribedChanged, forwarded to the dialog fragment.
     */
    private var subscribed: Boolean = false
    private var mMainMenu: Menu? = null

    fun onMenuItemSelected(item: MenuItem): Boolean {
        // The debug entry builds a fresh banner view rather than reusing adView and passes a null
        // draft key; returning true marks the item as handled, and other ids fall through to
        // false.
        if (item.itemId == R.id.menu_debug_show_banner_ad) {
            val view = serviceFunctionProvider.createPublishBannerView(activity)
            ShowPublishProgressWithBannerAdDialogFragment.newInstance(
                activity,
                null,
                view,
                subscribed,
            ) { showSubsIntroduction ->
                logMenuItemSelected(showSubsIntroduction)
            }.showProgressDialog()
            return true
        }

        return false
    }

    private fun logMenuItemSelected(showSubsIntroduction: Boolean) {
        logger.dd { "closed" }
    }

    fun onPrepareOptionsMenu(mMainMenu: Menu) {
        this.mMainMenu = mMainMenu

        // debug 時のみ回数を表示する
        val itemDebugSubmitCount = mMainMenu.findItem(R.id.menu_debug_submit_count)
        // The title reads, for example, the day's submit count followed by the target date in
        // brackets, at 0.8 and 0.7 relative size.
        if (TkConfig.debugMode) {
            itemDebugSubmitCount.icon = TPIcons.checkIconWithDefaultColor.toDrawable(activity)
            itemDebugSubmitCount.title = SpannableStringBuilder().apply {
                appendWith(
                    "DEBUG:投稿回数=${TPConfig2.dailySubmitCount.countOfDay.value}回"
                ).relativeSize(0.8f)
                appendWith(
                    "(${TPConfig2.dailySubmitCount.targetDate.value})"
                ).relativeSize(0.7f)
            }
            itemDebugSubmitCount.isVisible = true
        } else {
            itemDebugSubmitCount.isVisible = false
        }


        // The interstitial debug entry is hidden in every mode.
        mMainMenu.findItem(R.id.menu_debug_show_ad).isVisible = false
        val item2 = mMainMenu.findItem(R.id.menu_debug_show_banner_ad)
        if (TkConfig.debugMode) {
            item2.icon = TPIcons.adFree.toDrawable(activity)
            item2.title = SpannableStringBuilder().apply {
                appendWith(
                    "DEBUG:投稿後バナー広告表示"
                ).relativeSize(0.8f)
            }
            item2.isVisible = true
        } else {
            item2.isVisible = false
        }
    }

    @SuppressLint("MissingPermission")
    fun onSubscribedChanged(subscribed: Boolean) {
        this.subscribed = subscribed

        // 広告表示条件チェック: 投稿回数
        val conditionChecker = InterstitialAdConditionChecker(logger)
        // Ads are skipped when the always-show flag is off and the user is subscribed or has
        // reached the daily submit limit.
        if (conditionChecker.isEnabledAd(subscribed)) {

            logger.dd { "広告表示条件を満たしているので広告準備" }

            // 広告準備
            if (!prepared) {
                prepared = true
                serviceFunctionProvider.initializeAdMob(activity)
            }

            // 投稿後広告用のViewを生成
            if (adView == null) {
                adView = serviceFunctionProvider.createPublishBannerView(activity)
            }
        } else {
            // An earlier prepared state and adView are left as they are in this branch.
            logger.dd { "広告表示条件を満たしていないので広告無効" }
        }
    }

    private fun createServiceParameters(): ParametersHolder {
        return parametersOf(logger)
    }

    /**
     * When prepared is true, the callback runs only from the OK button, because no other button is
     * set.
     */
    fun showBannerAdConfirmDialogIfPrepared(callback: () -> Unit) {
        if (prepared) {
            // 広告準備済みのときだけダイアログ表示
            activity.createIconAlertDialogBuilderFromIconProvider().apply {
                setAppIcon()
                setTitle(com.fennoria.public_resource.R.string.publish_finish_confirm_title)
                setMessage(
                    SpannableStringBuilder().apply {
                        append(activity.getString(com.fennoria.public_resource.R.string.after_publish_ad_notice_message))
                    }
                )
                setPositiveButton(com.fennoria.public_resource.R.string.common_ok) {
                    callback.invoke()
                }
            }.show()
        } else {
            // 広告未準備の場合は即呼び出し
            callback.invoke()
        }
    }

    fun showBannerAdDialogOrFinish(draftKey: Long, doFinish: () -> Unit) {
        // バナー広告準備できていたらダイアログ表示
        if (prepared) {
            // Launched in the activity's lifecycleScope so the dialog work is tied to the
            // activity's lifecycle.
            activity.lifecycleScope.launch {
                // Safe to assert here because adView is assigned in the same branch that set
                // prepared.
                val customView = adView!!
                ShowPublishProgressWithBannerAdDialogFragment.newInstance(
                    activity,
                    draftKey,
                    customView,
                    subscribed
                ) { showSubsIntroduction ->
                    logger.dd { "onSuccess: showSubsIntroduction[$showSubsIntroduction]" }
                    // doFinish runs first, and then the ad settings screen is opened only if the
                    // dialog reports that the subscription introduction should be shown.
                    doFinish()
                    if (showSubsIntroduction) {
                        // 広告無効化イントロ画面表示
                        val intent = activity.activityProvider.createConfigActivityIntent(activity, ConfigMode.AD)
                        activity.startActivity(intent)
                    }
                }.showProgressDialog()
            }
        } else {
            doFinish()
        }
    }
}
