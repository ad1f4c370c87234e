/*
 * Picks which account to publish with, by service type, and passes the result to a callback
 * instead of returning it. It first finds which of five service types have at least one account;
 * Twitter also requires the full edition. With none it shows a toast and calls back null, and with
 * exactly one it picks directly. With more, it shows a dialog listing each available service. A
 * pick passes the first account of that type in the order the repository returned them, while
 * cancel or dismissal passes null.
 */
package com.fennoria.ui_core.presenter

import android.app.Activity
import android.text.SpannableStringBuilder
import android.widget.Toast
import com.fennoria.android_core.util.DrawableUtil
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.EditionDetector
import com.fennoria.domain.Edition
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject

class ServiceAccountSelector(private val activity: Activity) {
    /**
     * Both dependencies are resolved through Koin from the activity and fetched only when first
     * accessed.
     */
    private val accountRepository by activity.inject<AccountRepository>()
    private val editionDetector by activity.inject<EditionDetector>()

    fun selectAccountServiceTypeOrShowSelectDialog(callback: (TPAccount?) -> Unit) {
        val accounts = accountRepository.getAccounts()
        // Twitter accounts are ignored outside the full edition, so a non-full edition holding
        // only Twitter accounts counts zero services and ends in the "No Accounts" branch.
        val isTwitterAvailable = edition.isFull && accounts.any { it.serviceType == ServiceType.Twitter }
        val isMastodonAvailable = accounts.any { it.serviceType == ServiceType.Mastodon }
        val isMisskeyAvailable = accounts.any { it.serviceType == ServiceType.Misskey }
        val isBlueskyAvailable = accounts.any { it.serviceType == ServiceType.Bluesky }
        val isTaittsuuAvailable = accounts.any { it.serviceType == ServiceType.Taittsuu }
        // Counts distinct available services, not accounts; for example three Mastodon accounts
        // plus one Misskey account give 2, which leads to the dialog.
        val availableCount = run {
            var count = 0
            if (isTwitterAvailable) ++count
            if (isMastodonAvailable) ++count
            if (isMisskeyAvailable) ++count
            if (isBlueskyAvailable) ++count
            if (isTaittsuuAvailable) ++count
            count
        }
        when {
            // The callback is still invoked with null here, so the caller hears back on every
            // branch.
            availableCount == 0 -> {
                MyLog.ee("アカウントがないので何もできない")
                Toast.makeText(activity, "No Accounts", Toast.LENGTH_SHORT).show()
                callback(null)
            }
            availableCount == 1 -> {
                // Exactly one flag is true here, so the order of checks does not change the
                // result, and the callback fires synchronously without any dialog.
                when {
                    isTwitterAvailable -> selectTwitterAccount(accounts, callback)
                    isMastodonAvailable -> selectMastodonAccount(accounts, callback)
                    isMisskeyAvailable -> selectMisskeyAccount(accounts, callback)
                    isBlueskyAvailable -> selectBlueskyAccount(accounts, callback)
                    isTaittsuuAvailable -> selectTaittsuuAccount(accounts, callback)
                }
            }
            else -> {
                MyLog.ii("アカウントのサービスが複数あるので選択させる")
                // Reached only with two or more services; every available service is listed in this dialog.
                val alertDialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
                alertDialogBuilder.setTitle(R.string.select_publish_service_type)
                // The Twitter entry is plain text, while the other entries prepend an icon span.
                if (isTwitterAvailable) {
                    val ssb = SpannableStringBuilder()
                    ssb.append("Twitter")
                    alertDialogBuilder.addMenu(ssb) {
                        selectTwitterAccount(accounts, callback)
                    }
                }
                if (isMastodonAvailable) {
                    val drawable = DrawableUtil.loadMastodonDrawable(activity.resources, 26f)
                    val ssb = SpannableStringBuilder()
                    // The single space is the text the drawable span is attached to, and the
                    // service name follows after a further space.
                    ssb.appendWith(" ").drawable(drawable)
                    ssb.append(" Mastodon")
                    alertDialogBuilder.addMenu(ssb) {
                        selectMastodonAccount(accounts, callback)
                    }
                }
                if (isMisskeyAvailable) {
                    val drawable = DrawableUtil.loadMisskeyDrawable(activity.resources, 26f)
                    val ssb = SpannableStringBuilder()
                    ssb.appendWith(" ").drawable(drawable)
                    ssb.append(" Misskey")
                    alertDialogBuilder.addMenu(ssb) {
                        selectMisskeyAccount(accounts, callback)
                    }
                }
                if (isBlueskyAvailable) {
                    val drawable = DrawableUtil.loadBlueskyDrawable(activity.resources, 26f)
                    val ssb = SpannableStringBuilder()
                    ssb.appendWith(" ").drawable(drawable)
                    ssb.append(" Bluesky")
                    alertDialogBuilder.addMenu(ssb) {
                        selectBlueskyAccount(accounts, callback)
                    }
                }
                if (isTaittsuuAvailable) {
                    val drawable = DrawableUtil.loadTaittsuuDrawable(activity.resources, 26f)
                    val ssb = SpannableStringBuilder()
                    ssb.appendWith(" ").drawable(drawable)
                    ssb.append(" タイッツー")
                    alertDialogBuilder.addMenu(ssb) {
                        selectTaittsuuAccount(accounts, callback)
                    }
                }
                // The Cancel button and dismissing the dialog both end in callback(null), through
                // separate helpers that log the same message.
                alertDialogBuilder.setNegativeButton(R.string.common_cancel) {
                    cancelSelectionFromDialog(callback)
                }
                alertDialogBuilder.setOnCancelListener {
                    cancelSelection(callback)
                }
                alertDialogBuilder.show()
            }
        }
    }

    /**
     * Read from editionDetector on first use, which is the first call to
     * selectAccountServiceTypeOrShowSelectDialog, and then kept for the life of this instance.
     */
    private val edition: Edition by lazy {
        editionDetector.edition
    }

    /**
     * The helpers hold no state and only forward to the callback they are given.
     */
    companion object {
        /**
         * first throws if nothing matches. Each select helper is reached only when its service
         * flag was computed as true from the same accounts list, so a matching account exists.
         */
        private fun selectTwitterAccount(accounts: List<TPAccount>, callback: (TPAccount?) -> Unit) {
            val account = accounts.first { it.serviceType == ServiceType.Twitter }
            callback(account)
        }

        private fun selectMastodonAccount(accounts: List<TPAccount>, callback: (TPAccount?) -> Unit) {
            val account = accounts.first { it.serviceType == ServiceType.Mastodon }
            callback(account)
        }

        private fun selectMisskeyAccount(accounts: List<TPAccount>, callback: (TPAccount?) -> Unit) {
            val account = accounts.first { it.serviceType == ServiceType.Misskey }
            callback(account)
        }

        private fun selectBlueskyAccount(accounts: List<TPAccount>, callback: (TPAccount?) -> Unit) {
            val account = accounts.first { it.serviceType == ServiceType.Bluesky }
            callback(account)
        }

        private fun selectTaittsuuAccount(accounts: List<TPAccount>, callback: (TPAccount?) -> Unit) {
            val account = accounts.first { it.serviceType == ServiceType.Taittsuu }
            callback(account)
        }

        private fun cancelSelectionFromDialog(callback: (TPAccount?) -> Unit) {
            MyLog.ii("キャンセルされた")
            callback(null)
        }

        private fun cancelSelection(callback: (TPAccount?) -> Unit) {
            MyLog.ii("キャンセルされた")
            callback(null)
        }
    }
}
