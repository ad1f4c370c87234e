/*
 * Builds the ad-related settings screen: a premium-edition entry shown only for the free edition,
 * an ad-free pack entry that opens the subscription guide, a top-ad switch shown only for the ぞーぺん
 * edition type, and a debug ad selector shown only in debug mode. Both addPreferenceContents and
 * the click handler get the logger, edition details and billing objects from the hosting
 * ConfigActivity. The fragment is also a main-thread coroutine scope whose job is cancelled in
 * onDestroy.
 */
package com.fennoria.config_impl.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.PreferenceScreen
import com.fennoria.config_api.CampaignPresenter
import com.fennoria.config_impl.ConfigColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.adutil.AdUtil
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class AdSettingsFragment : ConfigFragmentBase(), CoroutineScope, KoinComponent {

    /**
     * SupervisorJob stops one failing child coroutine from cancelling the others, and cancelling
     * it in onDestroy ends them all.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val campaignPresenter by inject<CampaignPresenter>()

    override fun addPreferenceContents(activity: ComponentActivity, root: PreferenceScreen) {
        // The host must be a ConfigActivity, because any other activity makes this cast throw.
        val cfg = activity as ConfigActivity
        val logger = cfg.logger
        // useCache = false reads the edition afresh, so a just-changed edition decides whether the
        // premium entry is shown.
        val fennoRiaEdition = cfg.editionDetector.getFennoRiaEdition(useCache = false)
        val editionType = cfg.editionDetector.editionType

        // Premiumエディション
        if (fennoRiaEdition.isFreeEdition) {
            val screen11b = preferenceManager.createPreferenceScreen(activity)
            screen11b.setTitle(R.string.config_premium_title)
            screen11b.setSummary(R.string.config_premium_summary)
            setIcon(screen11b, TPIcons.cart.icon, ConfigColor.AD)
            screen11b.setOnPreferenceClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.fennoria.premium")
                    )
                )
                // Returning true marks the click as handled.
                true
            }
            root.addPreference(screen11b)
        }

        // 広告非表示パック
        val screen = preferenceManager.createPreferenceScreen(activity)
        screen.setTitle(R.string.config_adfree_pack_title)
        screen.setSummary(R.string.config_adfree_pack_summary)
        setIcon(screen, TPIcons.cart.icon, ConfigColor.AD)
        screen.setOnPreferenceClickListener {
            showFreeSubscriptionGuide()
            true
        }
        root.addPreference(screen)

        // ぞーぺんエディション限定：上部に広告を表示する
        if (editionType.isぞーぺん()) {
            val item = SwitchPreferenceCompat(activity)
            val config = TPConfig(logger).isTopAdAreaMode
            // Using the config's own key and default value lets the switch read and write the same
            // preference that TPConfig exposes.
            item.setKey(config.prefKey)
            item.setTitle(R.string.show_ad_on_top)
            item.setSummary(R.string.show_ad_on_top_summary)
            setIcon(item, TPIcons.adFree.icon, ConfigColor.APP)
            item.setDefaultValue(config.defaultValue)
            root.addPreference(item)
        }

        // デバッグモード時のみ
        if (TkConfig.debugMode) {
            val debugAdConfig = ListPreference(activity)
            debugAdConfig.setKey("DebugAdConfig")
            debugAdConfig.setTitle(R.string.config_debug_ads)
            // ListPreference fills %s with the selected entry's label, so the summary shows the
            // current choice.
            debugAdConfig.setSummary("%s")

            // The list starts with auto and then has one entry per AdType, so with two ad types
            // there are three choices and auto is at index 0.
            val entries = mutableListOf(getString(R.string.config_debug_ads_auto) to "auto")
            entries.addAll(AdUtil.AdType.entries.map { it.debugMenuName to it.debugPrefValue })

            // Labels and values come from the same pair list, so each label's index matches its
            // stored value.
            debugAdConfig.entries = entries.map { it.first }.toTypedArray()
            debugAdConfig.entryValues = entries.map { it.second }.toTypedArray()
            debugAdConfig.setDefaultValue("auto")
            setIcon(debugAdConfig, IconType.PICTURE, FuncColor.twiccaDebug)
            root.addPreference(debugAdConfig)
        }
    }

    private fun showFreeSubscriptionGuide() {
        val cfg = activity as ConfigActivity
        cfg.subscriptionGuideDelegate.showSubscriptionGuide(cfg, cfg.billingDelegate, this, cfg.logger) {
            cfg.logger.dd { "課金開始" }
        }
    }

    override fun onDestroy() {
        // The job is cancelled before super.onDestroy so that no coroutine in this scope outlives
        // the fragment.
        job.cancel()
        super.onDestroy()
    }

}
