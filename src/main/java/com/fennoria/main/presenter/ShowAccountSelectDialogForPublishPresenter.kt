/*
 * Shows an account picker for starting a new post and turns the chosen account into the matching
 * publish-screen intent. The edition first fixes which service types may be offered. When none
 * may, the dialog is skipped and onDismiss runs at once. Otherwise the dialog opens with that
 * filter: cancelling calls onDismiss, and choosing an account builds an intent and hands it to
 * onAccountSelected.
 */
package com.fennoria.main.presenter

import android.content.Intent
import b.j_2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.EditionType
import com.fennoria.domain.EditionType.FullFree
import com.fennoria.domain.EditionType.FullKindle
import com.fennoria.domain.EditionType.FullPremium
import com.fennoria.domain.EditionType.Light
import com.fennoria.domain.EditionType.ついぺんリサーチ
import com.fennoria.domain.EditionType.ぞーぺん
import com.fennoria.domain.EditionType.たいぺん
import com.fennoria.domain.ServiceType.Bluesky
import com.fennoria.domain.ServiceType.Mastodon
import com.fennoria.domain.ServiceType.Misskey
import com.fennoria.domain.ServiceType.Taittsuu
import com.fennoria.domain.ServiceType.Twitter
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.public_resource.R_2
import com.fennoria.android_shared_api.ActivityProvider
import ed.a_2
import jp.quasatro.util.MyLogger

class ShowAccountSelectDialogForPublishPresenter(
    private val activity: j_2,
    private val logger: MyLogger,
    private val editionType: EditionType
) : a_2 {
    // Koinのルートスコープから取得する
    private val mainUseCaseProvider: MainUseCaseProvider by lazy(td.a_2.b()) {
        getKoin().d().b().c<MainUseCaseProvider>(MainUseCaseProvider::class, null, null)
    }

    private val activityProvider: ActivityProvider by lazy(td.a_2.b()) {
        getKoin().d().b().c<ActivityProvider>(ActivityProvider::class, null, null)
    }

    fun show(
        currentTabAccountIdWIN: AccountIdWIN,
        onAccountSelected: (intent: Intent) -> Unit,
        onDismiss: () -> Unit
    ) {
        // 対象アカウント種別のフィルタリング
        val validServiceTypes = when (editionType) {
            FullFree, FullPremium, FullKindle -> listOf(
                Mastodon,
                Misskey,
                Bluesky,
                Twitter
            )
            ぞーぺん -> listOf(
                Mastodon,
                Misskey,
                Bluesky
            )
            たいぺん -> listOf(Taittsuu)
            ついぺんリサーチ,
            Light -> listOf()
        }

        // Light and ついぺんリサーチ always end here, so their callers get onDismiss without any dialog
        // being shown.
        if (validServiceTypes.isEmpty()) {
            logger.dd { "投稿可能なアカウントなし" }
            onDismiss()
            return
        }

        val title = activity.getString(R_2.string.bluesky_post)

        mainUseCaseProvider.showAccountSelectDialog(
            activity = activity,
            accountIdWIN = currentTabAccountIdWIN,
            filterServiceTypes = validServiceTypes,
            title = title,
            onCancelListener = {
                onDismiss()
            }
        ) { account ->
            // アカウントが選択されたら
            val intent = when (account.serviceType) {
                Mastodon -> activityProvider.createMastodonPublishActivityIntent(
                    activity,
                    account.accountIdWIN
                )
                Misskey -> activityProvider.createMisskeyPublishActivityIntent(
                    activity,
                    account.accountIdWIN
                )
                Twitter -> activityProvider.createTwitterPublishActivityIntent(
                    activity,
                    account.accountId
                )
                Taittsuu -> activityProvider.createTaittsuuPublishActivityIntent(
                    activity,
                    account.accountIdWIN
                )
                Bluesky -> activityProvider.createBlueskyPublishActivityIntent(
                    activity,
                    account.accountIdWIN
                )
            }

            // The intent is only handed back; starting it is left to the onAccountSelected
            // callback.
            onAccountSelected(intent)
        }
    }
}
