/*
 * Routes taps and long presses on timeline rows to an action. Thumbnail and user rows open a user
 * timeline or a menu. Status rows first try a TapEx action and fall back to a click or long-click
 * menu. A link tapped inside text is checked in a fixed order: an announcement-reaction prefix,
 * the status's mentions and hashtags, an emoji-reaction prefix, then openMastodonFlavorUrl, and
 * finally an external browser. Every presenter is built fresh on each call from f and its view
 * models, and the class keeps no state beyond f and the logger read from it at construction.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.net.Uri
import android.view.View

import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.getInstanceName
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstEmojiReactionDirectActionConfirmDialogPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstEmojiReactionMenuPresenter
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstTootClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstTootLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstUserClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstUserLongClickMenuPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import com.fennoria.pf_legacy_timeline.timeline.TimelineTapExDetector

import java.util.LinkedList

import jp.quasatro.util.StringUtil

import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * Every handler reads view models, account flags and instance names from f when it runs, so each
 * result follows what f holds at the moment of the tap.
 */
class LegacyMastodonFragmentDelegate(private val f: MstTimelineFragment) {
    private val logger = f.logger

    private fun _treatEmojiReaction(
        uri: Uri,
        status: Status,
        data: ListData,
        position: Int,
    ) {
        // Query parameters are checked in priority order. addReaction wins over everything else.
        // showMoreReactions needs a numeric statusId. Otherwise both statusId and emojiName are
        // required. For example, with ?statusId=12&emojiName=x the first two checks fail and the
        // confirm dialog opens for x.
        if (uri.getQueryParameter("addReaction") != null) {
            // 絵文字リアクションの新規追加
            logger.dd { "絵文字リアクションのダイレクトアクション(タップ)を開く: 新規追加" }
            ShowMstEmojiReactionMenuPresenter(f, f.viewModel).startEmojiReactionPicker(status, data.id)
            return
        }
        // toLongOrNull turns a missing or non-numeric statusId into null, so such a link skips
        // both the more-reactions path and the dialog path and ends in the error log. The dialog
        // itself is given status, not statusId.
        val statusId = uri.getQueryParameter("statusId")?.toLongOrNull()
        if (uri.getQueryParameter("showMoreReactions") != null && statusId != null) {
            // 「もっと見る」
            logger.dd { "絵文字リアクションを「もっと見る」" }
            f.showAllReactions(statusId.toString())
            // Redraws only the tapped row so the expanded reactions show up; position is the index
            // passed through from onTextViewSingleTapURL.
            f.mAdapter?.notifyItemChanged(position)
            f.viewModel.stopAnimationSomeSeconds()
            return
        }

        // 絵文字リアクションのダイレクトアクション
        val emojiName = uri.getQueryParameter("emojiName")
        if (statusId != null && emojiName != null) {
            // ダイレクトアクション(タップ)を開く
            logger.dd { "絵文字リアクションのダイレクトアクション(タップ)を開く: $emojiName" }
            ShowMstEmojiReactionDirectActionConfirmDialogPresenter(f, f.viewModel)
                .showEmojiReactionConfirmDialogIfNeeded(status, emojiName)
        } else {
            logger.ee("statusId or emojiName is null: [$statusId, $emojiName]")
        }
    }

    /**
     * Returns true when url matches one of the status's mentions or hashtags and the matching
     * screen has been opened. False leaves the caller to try its remaining handlers. Mention URLs
     * are compared exactly, while tag URLs ignore case.
     */
    private fun _treatMstSingleTapUrl(
        url: String,
        status: Status,
    ): Boolean {
        logger.dd { "url[$url]" }
        for (mention in status.mentions) {
            if (url == mention.url) {
                logger.dd { "メンションURLなのでユーザActivityを開く" }
                val win = ScreenNameMstUserWIN(mention, f.tabAccountIdWIN.instanceName)
                ShowMstUserTimelinePresenter(f).showUserTimeline(win, false)
                return true
            }
        }
        for (tag in status.tags) {
            logger.dd { "tag.url=${tag.url}" }
            if (tag.url.equals(url, true)) {
                logger.dd { "ハッシュタグURLなので検索Activityを開く" }
                ShowMstHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag)
                return true
            }
            val instanceName = status.account?.getInstanceName()
            if (instanceName != null) {
                // 投稿者のインスタンスのタグURLとも比較して表記揺れを吸収する
                val tagUrl1 = "https://$instanceName/tags/${tag.name}"

                // タグ名をURLエンコードした形式
                val tagUrl2 = "https://$instanceName/tags/${StringUtil.urlEncodeNN(tag.name)}"
                logger.dd { "tagUrl1=$tagUrl1" }
                logger.dd { "tagUrl2=$tagUrl2" }
                if (tagUrl1.equals(url, true) || tagUrl2.equals(url, true)) {
                    logger.dd { "ハッシュタグURLなので検索Activityを開く" }
                    ShowMstHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Picks the account a row stands for. Status rows give the author of the boosted status, or of
     * the status itself. Notification rows give the notification's account, and user rows give the
     * user. Other types, or a null anywhere along the chain, give null, which both thumbnail
     * handlers treat as doing nothing.
     */
    private fun getDataTargetMstUser(data: ListData): Account? {
        when (data.type) {
            ListData.Type.MST_STATUS -> {
                return data.castAs(MstStatusListData::class.java).status?.getBoostedStatusOrStatus()?.account
            }
            ListData.Type.MST_NOTIFICATION -> {
                return data.castAs(MstNotificationListData::class.java).notification?.account
            }
            ListData.Type.MST_USER -> {
                return data.castAs(MstUserListData::class.java).user
            }
            else -> {
                // 種類不明
                return null
            }
        }
    }

    /**
     * サムネイルのクリック
     */
    fun onClickThumbnail(rowData: ListData) {
        // Virtual accounts stop the action before any user lookup.
        if (f.pagerFragmentViewModel.isMastodonVirtualAccount) {
            // ignore if virtual account
            logger.ii("バーチャルアカウントのため操作不可")
            return
        }

        val targetUser = getDataTargetMstUser(rowData)
        if (targetUser != null) {
            // The true passed here, against false in onLongClickThumbnail, is the only difference
            // between the two thumbnail handlers.
            ShowMstUserTimelinePresenter(f).showUserTimeline(
                ScreenNameMstUserWIN(
                    targetUser,
                    f.tabAccountIdWIN.instanceName
                ),
                true
            )
        }
    }

    /**
     * サムネイルのロングクリック
     */
    fun onLongClickThumbnail(rowData: ListData): Boolean {
        if (f.pagerFragmentViewModel.isMastodonVirtualAccount) {
            // ignore if virtual account
            logger.ii("バーチャルアカウントのため操作不可")
            // Returns true here, and also when no user is found, so the long press is reported as
            // consumed in every case.
            return true
        }

        val targetUser = getDataTargetMstUser(rowData)
        if (targetUser != null) {
            ShowMstUserTimelinePresenter(f).showUserTimeline(
                ScreenNameMstUserWIN(
                    targetUser,
                    f.tabAccountIdWIN.instanceName
                ),
                false
            )
        }
        return true
    }

    /**
     * ステータスのクリック
     */
    fun onMstStatusClickLogic(data: ListData, view: View) {
        // A row with a null status is ignored.
        val status = data.castAs(MstStatusListData::class.java).status ?: return

        val reblog = status.getBoostedStatusOrStatus()
        // The outer status goes in as data and the boosted-or-original status as status, so the
        // menu and the TapEx dispatcher can act on either one.
        onMstStatusClickLogicIn(view, status, reblog, reblog.account)
    }

    fun onMstStatusClickLogicIn(view: View, data: Status, status: Status, account: Account?) {
        // TapExの処理
        val doneTapEx = TimelineTapExDetector(f).doTapEx(
            view,
            isLongTap = false,
        ) { action ->
            // タップ時のアクションを実行
            MastodonActionTapExDispatcher(f, f.viewModel, data, status, account).doAction(action)
        }

        // doTapEx's Boolean result decides whether the click menu is skipped; when it is shown,
        // the time it took is logged from startTime.
        if (!doneTapEx) {
            // メニュー表示
            val startTime = System.currentTimeMillis()
            ShowMstTootClickMenuPresenter(f, f.viewModel, f.mastodonFragmentViewModel).show(
                data = data,
                status = status,
                account = account,
            )
            logger.ddWithElapsedTime({ "shown [{elapsed}ms]" }, startTime)
        }
    }

    /**
     * ステータスの長押し
     */
    fun onMstStatusLongClickLogic(view: View, status: Status?): Boolean {
        // A null status returns true, meaning consumed, without showing anything.
        if (status == null) {
            return true
        }
        val reblog = status.getBoostedStatusOrStatus()
        val account = reblog.account

        // TapExの処理
        val doneTapEx = TimelineTapExDetector(f).doTapEx(view, isLongTap = true) { action ->
            // タップ時のアクションを実行
            MastodonActionTapExDispatcher(f, f.viewModel, status, reblog, account).doAction(action)
        }
        if (doneTapEx) {
            return true
        }


        // When no TapEx action ran, the long-click menu's own Boolean becomes the return value.
        return ShowMstTootLongClickMenuPresenter(f, f.viewModel).show(
            data = status,
            status = reblog,
            account = account,
        )
    }

    /**
     * ユーザーのクリック
     */
    fun onMstUserClickLogic(data: ListData) {
        // Reads the user from the row as MstUserListData and passes it to the menu as is.
        val user = data.castAs(MstUserListData::class.java).user
        ShowMstUserClickMenuPresenter(f, f.mastodonFragmentViewModel).show(user)
    }

    /**
     * ユーザーの長押し
     */
    fun onMstUserLongClickLogic(account: Account?): Boolean {
        return ShowMstUserLongClickMenuPresenter(f).show(account)
    }

    fun onTextViewSingleTapURL(
        url: String,
        position: Int,
        items: LinkedList<ListData>,
    ) {
        // An out-of-range position skips every check and falls through to the external browser, as
        // does any link that no step claims.
        if (position < 0 || position >= items.size) {
            // 例外ケース
        } else {
            val data = items[position]
            logger.dd { "$position, type[${data.type}]" }

            val uri = Uri.parse(url)
            // Announcement reactions are checked before the row type. This branch returns even
            // when announcementId or emojiName is missing or non-numeric, so such links never
            // reach the browser.
            if (url.startsWith("https://www.app.example/emoji-reaction-direct-action-for-announcement/")) {
                // 「管理者からのお知らせ」のダイレクトアクション
                val announcementId = uri.getQueryParameter("announcementId")?.toLongOrNull()
                val emojiName = uri.getQueryParameter("emojiName")
                if (announcementId != null && emojiName != null) {
                    logger.dd { "「管理者からのお知らせ」の絵文字リアクションのダイレクトアクション(タップ)を開く: $emojiName" }
                    MstEmojiReactionPresenter(f, f.viewModel).startEmojiReactionForAnnouncement(
                        announcementId,
                        emojiName,
                    )
                }
                return
            }

            if (data.type == ListData.Type.MST_STATUS) {
                val status = data.castAs(MstStatusListData::class.java).status
                if (status != null) {
                    logger.dd { "$url for status" }
                    // Mention and tag matching uses the boosted status when there is one, and it
                    // runs before the emoji-reaction prefix check, but _treatEmojiReaction
                    // receives the outer status.
                    if (_treatMstSingleTapUrl(url, status.getBoostedStatusOrStatus())) {
                        return
                    }

                    // 絵文字リアクションのダイレクトアクション
                    if (url.startsWith("https://www.app.example/emoji-reaction-direct-action/")) {
                        _treatEmojiReaction(uri, status, data, position)
                        return
                    }
                }
            }
            // Notification rows are matched the same way. Those without a status, like rows of
            // other types, go on to openMastodonFlavorUrl.
            if (data.type == ListData.Type.MST_NOTIFICATION) {
                val status = data.castAs(MstNotificationListData::class.java).notification?.status
                if (status != null) {
                    logger.dd { "$url for notification" }
                    if (_treatMstSingleTapUrl(url, status.getBoostedStatusOrStatus())) {
                        return
                    }

                    // 絵文字リアクションのダイレクトアクション
                    if (url.startsWith("https://www.app.example/emoji-reaction-direct-action/")) {
                        // 通知のリロードができないのでサポート対象外とする
                        logger.dd { "通知のリロードができないのでサポート対象外とする" }
                        return
                    }
                }
            }

            // A true result stops here, before the browser is opened.
            if (f.openMastodonFlavorUrl(uri, url)) {
                return
            }
        }

        // 外部ブラウザを開く
        logger.dd { "該当しなかったので外部ブラウザを開く" }
        // Because of ?., nothing opens when fennoRiaActivity is null.
        f.fennoRiaActivity?.openExternalBrowser(url)
    }


}
