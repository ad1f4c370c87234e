/*
 * Works out which account a compose screen should start with, grouped by service. It reads the
 * accounts once from the injected repository, checks five services for presence and counts how
 * many are present. With none it shows a toast and calls the launcher with null. With exactly one
 * it passes the first account of that service. With two or more it builds an icon dialog with one
 * row per present service, and a chosen row, the cancel button or a cancellation call the
 * launcher.
 */
package com.fennoria.core.presenter

import android.app.Activity
import android.text.SpannableStringBuilder
import android.widget.Toast
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.R as CommonR
import com.fennoria.domain.EditionType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main_usecase_api.EditionDetector
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.DrawableUtil
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLog
import org.koin.android.ext.android.inject

/**
 * Needs an Activity that Koin can inject from; the same activity is the context for the toast, the
 * icon drawables and the dialog.
 */
class ServiceAccountSelector(private val activity: Activity) {
    private val accountRepository: AccountRepository by activity.inject()
    private val editionDetector: EditionDetector by activity.inject()

    /**
     * Read from the detector on first use and then kept for the lifetime of this selector.
     */
    private val edition: EditionType by lazy { editionDetector.editionType }

    /**
     * composeLauncher gets the chosen account, or null when there are no accounts or the dialog is
     * cancelled. In the zero and one cases it runs before this returns; otherwise it runs only
     * later from dialog callbacks.
     */
    fun selectAccountServiceTypeOrShowSelectDialog(composeLauncher: (account: TPAccount?) -> Unit) {
        // アカウントを取得
        val accounts = accountRepository.getAccounts()

        // Twitterアカウントがあるか検索
        val twitterAccountExists = edition.isFull
                && accounts.isNotEmpty() && accounts.any { it.serviceType == ServiceType.Twitter }

        // Mastodonアカウントがあるか検索
        val mastodonAccountExists = accounts.isNotEmpty() && accounts.any { it.serviceType == ServiceType.Mastodon }

        // Misskeyアカウントがあるか検索
        val misskeyAccountExists = accounts.isNotEmpty() && accounts.any { it.serviceType == ServiceType.Misskey }

        // Blueskyアカウントがあるか検索
        val blueskyAccountExists = accounts.isNotEmpty() && accounts.any { it.serviceType == ServiceType.Bluesky }

        // Taittsuuアカウントがあるか検索
        val taittsuuAccountExists = accounts.isNotEmpty() && accounts.any { it.serviceType == ServiceType.Taittsuu }

        // Counts distinct services, not accounts. Three Mastodon accounts and one Misskey account
        // give 0+1+1+0+0 = 2, so the dialog is shown; two Mastodon accounts alone give 1, and the
        // first of them is used without asking. Twitter accounts add 0 unless the edition is full.
        when ((if (twitterAccountExists) 1 else 0) + (if (mastodonAccountExists) 1 else 0) + (if (misskeyAccountExists) 1 else 0) +
                (if (blueskyAccountExists) 1 else 0) + (if (taittsuuAccountExists) 1 else 0)) {
            0 -> {
                MyLog.ee("アカウントがないので何もできない")
                Toast.makeText(activity, "No Accounts", Toast.LENGTH_SHORT).show()
                // The launcher still runs, with null, so the caller carries on without an account.
                composeLauncher(null)
            }
            1 -> {
                // Exactly one flag is true here, and that flag proves a matching account exists,
                // so first {} finds one.
                if (twitterAccountExists) {
                    composeLauncher(accounts.first { it.serviceType == ServiceType.Twitter })
                } else if (mastodonAccountExists) {
                    composeLauncher(accounts.first { it.serviceType == ServiceType.Mastodon })
                } else if (misskeyAccountExists) {
                    composeLauncher(accounts.first { it.serviceType == ServiceType.Misskey })
                } else if (blueskyAccountExists) {
                    composeLauncher(accounts.first { it.serviceType == ServiceType.Bluesky })
                } else if (taittsuuAccountExists) {
                    composeLauncher(accounts.first { it.serviceType == ServiceType.Taittsuu })
                }
            }
            else -> {
                // アカウントのサービスが複数あるので選択させる
                MyLog.ii("アカウントのサービスが複数あるので選択させる")

                // Rows are added in the fixed order Twitter, Mastodon, Misskey, Bluesky, Taittsuu,
                // and only for services whose flag is set.
                val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
                dialogBuilder.setTitle(R.string.select_publish_service_type)

                if (twitterAccountExists) {
                    val drawable = DrawableUtil.loadTwitterDrawable(activity, 26.0f)
                    // The label is a single space given the service icon through appendWith, then
                    // the service name after another space.
                    dialogBuilder.addMenu( SpannableStringBuilder().apply {
                        appendWith(" ").drawable(drawable)
                        append(" Twitter")
                    }) {
                        // Takes the first account of that service in repository order; other
                        // accounts of the same service are not offered here.
                        composeLauncher(accounts.first { it.serviceType == ServiceType.Twitter })
                    }
                }
                if (mastodonAccountExists) {
                    val drawable = DrawableUtil.loadMastodonDrawable(activity.resources, 26.0f)
                    dialogBuilder.addMenu( SpannableStringBuilder().apply {
                        appendWith(" ").drawable(drawable)
                        append(" Mastodon")
                    }) {
                        composeLauncher(accounts.first { it.serviceType == ServiceType.Mastodon })
                    }
                }
                if (misskeyAccountExists) {
                    val drawable = DrawableUtil.loadMisskeyDrawable(activity.resources, 26.0f)
                    dialogBuilder.addMenu( SpannableStringBuilder().apply {
                        appendWith(" ").drawable(drawable)
                        append(" Misskey")
                    }) {
                        composeLauncher(accounts.first { it.serviceType == ServiceType.Misskey })
                    }
                }
                if (blueskyAccountExists) {
                    val drawable = DrawableUtil.loadBlueskyDrawable(activity.resources, 26.0f)
                    dialogBuilder.addMenu( SpannableStringBuilder().apply {
                        appendWith(" ").drawable(drawable)
                        append(" Bluesky")
                    }) {
                        composeLauncher(accounts.first { it.serviceType == ServiceType.Bluesky })
                    }
                }
                if (taittsuuAccountExists) {
                    val drawable = DrawableUtil.loadTaittsuuDrawable(activity.resources, 26.0f)
                    dialogBuilder.addMenu( SpannableStringBuilder().apply {
                        appendWith(" ").drawable(drawable)
                        append(" タイッツー")
                    }) {
                        composeLauncher(accounts.first { it.serviceType == ServiceType.Taittsuu })
                    }
                }
                dialogBuilder.setNegativeButton(CommonR.string.common_cancel) {
                    MyLog.ii("キャンセルされた")
                    composeLauncher(null)
                }
                // Handles dismissal without a button, which the negative button handler does not
                // receive; both paths report null.
                dialogBuilder.setOnCancelListener {
                    MyLog.ii("キャンセルされた")
                    composeLauncher(null)
                }
                dialogBuilder.show()
            }
        }

    }
}
