/*
 * Mutes posts by the name of the client app they were sent from, after a confirmation dialog. A
 * name that exactly matches the fixed list of official clients, or that is caught by the rule
 * below, only gets an information dialog and is not muted. For any other name, OK on the
 * confirmation calls doAppMute. doAppMute appends the name as an App mute entry, saves the
 * configuration and then refreshes every tab.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.TPConfig
import jp.quasatro.ui.MyAlertDialog
import java.util.Locale

class MuteAppUseCase(private val fragment: TimelineFragment) {
    ///////////////////////////////////////////////////////
    // アプリ単位でミュート
    fun confirmAppMute(appName: String?) {
        // アプリ名が公式アプリ名かどうか判定
        @Suppress("SpellCheckingInspection")
        val officialAppNames = arrayOf(
            "Twitter for iPhone",
            "Twitter for Android",
            "Twitter Web App",
            "Twitter Web Client",
            "Keitai Web",
            "Twitter for iPad",
            "Twitter for Websites",
            "Twitter for Windows",
            "Twitter for Mac",
        )
        var foundOfficial = false
        // The match is exact and case-sensitive, so a lowercase variant of a listed name does not
        // count as official.
        for (officialAppName in officialAppNames) {
            if (officialAppName == appName) {
                foundOfficial = true
                break
            }
        }
        // Any app name containing "fennoria" in any case is treated like an official app, so this
        // app can never be muted.
        val isOfficialApp = foundOfficial || (appName != null && appName.lowercase(Locale.US).contains("fennoria"))

        if (isOfficialApp) {
            // 公式アプリはミュート不可の通知
            val message = fragment.getString(R.string.cannot_mute_official_app) + "\n(" + appName + ")"
            MyAlertDialog.Builder(fragment.activity)
                    .setMessage(message)
                    .setPositiveButton(R.string.common_ok)
                    .show()
            return
        }

        // ミュート確認ダイアログ
        MyAlertDialog.Builder(fragment.activity)
                .setTitle(appName!!)
                .setMessage(R.string.mute_app_confirm_message)
                .setPositiveButton(R.string.common_ok) { _, _ -> doAppMute(appName) }
                .setNegativeButton(R.string.common_cancel)
                .show()
    }

    /**
     * Called only from the confirmation dialog's OK button.
     */
    private fun doAppMute(appName: String) {
        // アプリをミュートリストに追加
        MuteConfig.append(MuteType.App, appName)
        // Writes the configuration, including the entry just appended, before the tabs are
        // redrawn.
        TPConfig(fragment.logger).save()
        fragment.fennoRiaActivity!!.updateAllTabs()
    }
}
