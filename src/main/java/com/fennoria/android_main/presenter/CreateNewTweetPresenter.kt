/*
 * Starts composing a new post for the current pane. createNewTweet takes text from the search box,
 * if there is one, as the initial body. It then chooses by edition between the official Twitter
 * app and this app's compose screens. openComposeActivityForTabServiceType picks the compose
 * intent from the pane's tab service type, adds the shared body and cursor extras, starts the
 * activity and then calls cancelTask. The Twitter branch can still hand off to the official app
 * when the configuration flag is on.
 */
package com.fennoria.android_main.presenter

import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core_tw.presenter.OpenOfficialAppPresenter
import com.fennoria.domain.EditionType
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.pf_api.PagerFragment
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.core.config.TPConfig2

class CreateNewTweetPresenter(private val tp: FennoRiaInterface) {
    private val logger = tp.logger

    /**
     * Each branch that starts an activity presets BODY with the whole text selected. For "cats",
     * INIT_CURSOR_START is 0 and INIT_CURSOR_END is 4. A null body adds none of these extras.
     */
    private fun openComposeActivityForTabServiceType(currentFragment: PagerFragment?, bodyText: String?) {
        // A null fragment or view model makes the subject null, and null falls into the Twitter
        // branch.
        when (currentFragment?.pagerFragmentViewModel?.tabServiceType) {
            ServiceType.Bluesky -> {
                val intent = tp.activityProvider.createBlueskyPublishActivityIntent(tp, tp.viewModel.currentTabAccountIdWIN)
                val text = bodyText
                if (text != null) {
                    intent.putExtra("BODY", text)
                    intent.putExtra("INIT_CURSOR_START", 0)
                    intent.putExtra("INIT_CURSOR_END", text.length)
                }
                tp.startActivity(intent)
                // 既存タスクキャンセル
                tp.viewModel.cancelTask.call()
            }

            ServiceType.Mastodon -> {
                // マストドンのペインで投稿ボタンを押した場合はマストドン投稿モードで起動する
                logger.dd { "tp.viewModel.currentTabAccountIdWIN[${tp.viewModel.currentTabAccountIdWIN}]" }
                // currentFragment is smart-cast non-null here because the when subject matched a
                // non-null value. A virtual Mastodon account opens the composer under the main
                // account id instead of the tab's account id.
                val accountIdWIN = if (currentFragment.pagerFragmentViewModel.isMastodonVirtualAccount) {
                    tp.viewModel.accountProvider.mainAccountIdWIN
                } else {
                    tp.viewModel.currentTabAccountIdWIN
                }
                val intent = tp.activityProvider.createMastodonPublishActivityIntent(tp, accountIdWIN)
                val text = bodyText
                if (text != null) {
                    intent.putExtra("BODY", text)
                    intent.putExtra("INIT_CURSOR_START", 0)
                    intent.putExtra("INIT_CURSOR_END", text.length)
                }
                tp.startActivity(intent)
                // 既存タスクキャンセル
                tp.viewModel.cancelTask.call()
            }

            ServiceType.Misskey -> {
                // ミスキーのペインで投稿ボタンを押した場合はミスキー投稿モードで起動する
                val accountIdWIN = tp.viewModel.currentTabAccountIdWIN
                val intent = tp.activityProvider.createMisskeyPublishActivityIntent(tp, accountIdWIN)
                val text = bodyText
                if (text != null) {
                    intent.putExtra("BODY", text)
                    intent.putExtra("INIT_CURSOR_START", 0)
                    intent.putExtra("INIT_CURSOR_END", text.length)
                }

                // The channel extras are added after the body extras and only for MKY_CHANNEL
                // panes.
                if (currentFragment.paneType == PaneType.MKY_CHANNEL) {
                    // チャンネルのペインなら channelId, channelName を設定
                    intent.putExtra("CHANNEL_ID", currentFragment.paneInfo.param.channelId)
                    intent.putExtra("CHANNEL_NAME", currentFragment.paneInfo.param.channelName)
                }

                tp.startActivity(intent)
                // 既存タスクキャンセル
                tp.viewModel.cancelTask.call()
            }

            ServiceType.Taittsuu -> {
                val intent = tp.activityProvider.createTaittsuuPublishActivityIntent(tp, tp.viewModel.currentTabAccountIdWIN)
                val text = bodyText
                if (text != null) {
                    intent.putExtra("BODY", text)
                    intent.putExtra("INIT_CURSOR_START", 0)
                    intent.putExtra("INIT_CURSOR_END", text.length)
                }
                tp.startActivity(intent)
                // 既存タスクキャンセル
                tp.viewModel.cancelTask.call()
            }

            ServiceType.Twitter, null -> {
                // When the official-app setting is on, control returns here without starting an
                // activity or calling cancelTask.
                if (TPConfig2.useOfficialAppForTweetOperation.value) {
                    openOfficialTwitterAppComposeActivity(bodyText)
                    return
                }

                // Unlike the other services, Twitter gets only the accountId part of
                // currentTabAccountIdWIN.
                val intent = tp.activityProvider.createTwitterPublishActivityIntent(tp, tp.viewModel.currentTabAccountIdWIN.accountId)
                val text = bodyText
                if (text != null) {
                    intent.putExtra("BODY", text)
                    intent.putExtra("INIT_CURSOR_START", 0)
                    intent.putExtra("INIT_CURSOR_END", text.length)
                }

                tp.startActivity(intent)
                // 既存タスクキャンセル
                tp.viewModel.cancelTask.call()
            }
        }
    }

    private fun openOfficialTwitterAppComposeActivity(text: String?) {
        // The official app receives an empty string when there is no body text.
        OpenOfficialAppPresenter(tp, tp.logger).openTwitterAppComposeActivityWithConfirm(text ?: "")
    }

    /**
     * Returns the search box text only when the current fragment is a search timeline. Otherwise
     * it returns null, which means the compose intent gets no body extras.
     */
    private fun gatherBodyText(): String? {
        val currentSearchFragment = tp.getCurrentFragmentAs(SearchTimelineFragmentInterface::class.java)
        if (currentSearchFragment != null) {
            // 検索窓のテキストを取得
            val text = currentSearchFragment.getSearchText()
            return text
        }
        return null
    }

    /**
     * currentFragment may be null. It is used only to choose the service branch, and null leads to
     * Twitter.
     */
    fun createNewTweet(currentFragment: PagerFragment?) {
        val text = gatherBodyText()
        logger.dd { "text[$text]" }

        // エディションに応じて公式アプリでの投稿操作と標準アプリでの投稿操作を切り替える
        val editionType = tp.viewModel.editionType
        // The ついぺんリサーチ and Light editions always go to the official app, whatever the pane's
        // service or the config flag. The other five editions go by service type.
        when (editionType) {
            EditionType.たいぺん,
            EditionType.FullFree,
            EditionType.FullPremium,
            EditionType.FullKindle,
            EditionType.ぞーぺん,
            -> {
                openComposeActivityForTabServiceType(currentFragment, text)
            }
            EditionType.ついぺんリサーチ,
            EditionType.Light,
            -> {
                openOfficialTwitterAppComposeActivity(text)
            }
        }
    }
}
