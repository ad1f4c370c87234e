/*
 * Routes taps and long presses on rows of a Misskey timeline fragment to presenters that open
 * screens, menus or dialogs. Each row arrives as ListData, and its type decides the cast;
 * resolveNote and getDataTargetMkyUser reduce the supported types to the note or user to act on.
 * Link taps are tried in a fixed order: hashtag match, then the emoji-reaction direct-action URL,
 * then a Misskey note or account URL, and finally the external browser. Note clicks and long
 * presses first offer the gesture to TimelineTapExDetector, whose callback runs a
 * MisskeyActionTapExDispatcher; a menu appears only when no tap-ex action was detected. The
 * delegate keeps no state of its own beyond the fragment and the fragment's logger.
 */
package com.fennoria.pf_fediverse.mky_timeline

import android.net.Uri
import android.view.View

import com.fennoria.core_fediverse.MstUtil
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.TapExAction
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyEmojiReactionDirectActionConfirmDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyEmojiReactionMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyFavoriteLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyNoteClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyNoteLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserReactionLongClickMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserTimelinePresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyHashtagSearchActivityPresenter
import com.fennoria.pf_legacy_timeline.timeline.TimelineTapExDetector

import favorites.MisskeyFavorite
import reactions.MisskeyUserReaction

import misskey4j.entity.Note

import misskey4j.entity.User

import clocks.PerfClocks

import java.util.LinkedList

import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import jp.quasatro.util.StringUtil2

class MisskeyFragmentDelegate(private val fragment: MkyTimelineFragment) {
    private val logger: MyLogger = fragment.logger

    private fun _treatMkySingleTapUrl(url: String, note: Note): Boolean {
        logger.dd { describeUrlLog(url) }

        val renoteOrNote = note.getRenotedNoteOrNote()

        renoteOrNote.tags?.forEach { hashTag ->
            val instanceName = renoteOrNote.user().host ?: fragment.pagerFragmentViewModel.tabAccountIdWIN.instanceName
            val hashTagLink1 = "https://" + instanceName + "/tags/" + hashTag
            // The encoded form matches links whose non-ASCII tag text was percent-encoded in the
            // rendered note.
            val hashTagLink2 = "https://" + instanceName + "/tags/" +
                    StringUtil2.urlEncodeNN(hashTag)
            if (hashTagLink1.equals(url, ignoreCase = true) ||
                    hashTagLink2.equals(url, ignoreCase = true)) {
                logger.dd { "ハッシュタグURLなので検索Activityを開く" }
                ShowMkyHashtagSearchActivityPresenter(
                    fragment
                ).showHashtagSearchActivity(hashTag, url)
                // forEach is inline, so this return leaves _treatMkySingleTapUrl itself and skips
                // the remaining tags.
                return true
            }
        }
        return false
    }

    private fun describePathLog(uri: Uri) = "path: [${uri.path}]"

    private fun describeElapsedShown() = "shown [{elapsed}ms]"

    /**
     * The pattern only matches when the path ends in /notes/ followed by letters, digits, '-' or
     * '_', so a path with further segments after the ID yields null. Any exception thrown while
     * matching is logged and also turned into null, so the caller moves on to the account check.
     */
    private fun extractNoteIdFromPath(uri: Uri) : String? {
        return try {
            StringUtil.extractMatchString("""/notes/([0-9a-zA-Z-_]+)$""", uri.path, null)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    /**
     * Chooses the user whose timeline a thumbnail tap opens. Notes are unwrapped to the renoted
     * note's author. Favorites and user reactions take their note's user without unwrapping.
     * Notifications prefer the notifying user and fall back to the note's author. Any other row
     * type gives null.
     */
    private fun getDataTargetMkyUser(data: ListData): User? {
        return when (data.type) {
            ListData.Type.MKY_NOTE -> {
                // A note row without a note ends the whole function with null, not just this
                // branch.
                val note = data.castAs(MkyNoteListData::class).note ?: return null
                note.getRenotedNoteOrNote().user()
            }
            ListData.Type.MKY_FAVORITE -> {
                val favorite = data.castAs(MkyFavoriteListData::class).favorite
                favorite?.note()?.user()
            }
            ListData.Type.MKY_USER_REACTION -> {
                val userReaction = data.castAs(MkyUserReactionListData::class).userReaction
                userReaction?.note?.user()
            }
            ListData.Type.MKY_NOTIFICATION -> {
                val notification = data.castAs(MkyNotificationListData::class).notification
                notification?.user ?: notification?.note?.user()
            }
            ListData.Type.MKY_USER -> data.castAs(MkyUserListData::class).user
            else -> null
        }
    }

    private fun describeExternalBrowserFallback() = "該当しなかったので外部ブラウザを開く"

    private fun describeEmojiReactionAdd() = "絵文字リアクションのダイレクトアクション(タップ)を開く: 新規追加"

    private fun describeUrlLog(url: String) = "url[$url]"

    private fun describeEmojiDirectAction(emojiName: String?) = "絵文字リアクションのダイレクトアクション(タップ)を開く: $emojiName"

    private fun describeEmojiReactionView() = "絵文字リアクションを「もっと見る」"

    private fun describeFlavorUrlWithNoteId(uri: Uri, noteId: String) = "path: [${uri.path}], noteId[$noteId]"

    private fun describeFlavorUrlWithAccountName(uri: Uri, accountName: String) = "path: [${uri.path}], accountName[$accountName]"

    private fun describeForNote(url: String) = "$url for note"

    /**
     * Does nothing when no user can be derived from the row.
     */
    fun onClickThumbnail(rowData: ListData) {
        val targetUser = getDataTargetMkyUser(rowData)
        if (targetUser != null) {
            ShowMkyUserTimelinePresenter(fragment)
                .showUserTimeline(ScreenNameMkyUserWIN(targetUser, fragment.tabAccountIdWIN.instanceName), true)
        }
    }

    /**
     * Same lookup as a tap, differing only in the flag passed to showUserTimeline. It returns true
     * even when no user was found, so the long press is always consumed.
     */
    fun onLongClickThumbnail(rowData: ListData): Boolean {
        val targetUser = getDataTargetMkyUser(rowData)
        if (targetUser != null) {
            ShowMkyUserTimelinePresenter(fragment)
                .showUserTimeline(ScreenNameMkyUserWIN(targetUser, fragment.tabAccountIdWIN.instanceName), false)
        }
        return true
    }

    fun onTextViewSingleTapURL(url: String, index: Int, items: LinkedList<ListData>) {
        // An index outside the current list, for example after the list changed under the view,
        // skips all row-based handling and opens the URL externally.
        if (index !in items.indices) {
            _openExternalBrowser(url)
            return
        }

        val rowData = items[index]
        logger.dd { "" + index + ", type[" + rowData.type + "]" }
        val uri = Uri.parse(url)

        // 絵文字リアクション直接アクション対応
        val note = resolveNote(rowData)
        if (note != null) {
            logger.dd { describeForNote(url) }

            // Hashtag links take priority; a match ends handling before the direct-action prefix
            // is checked.
            if (_treatMkySingleTapUrl(url, note)) return

            // The prefix comparison is case-sensitive, because ignoreCase is false.
            if (url.startsWith("https://www.app-host.example/emoji-reaction-direct-action/", false)) {
                // The mere presence of addReaction, whatever its value, opens the reaction picker
                // for the note; rowData.id is passed along with it.
                if (uri.getQueryParameter("addReaction") != null) {
                    // 直接エモーションを指定していないので、エモーション選択画面を開く
                    logger.dd { describeEmojiReactionAdd() }
                    ShowMkyEmojiReactionMenuPresenter(
                        fragment, fragment.viewModel, fragment.viewModel.misskeyCachedEmojiMap
                    ).startEmojiReactionPicker(
                        note,
                        rowData.id
                    )
                    return
                }

                val noteId = uri.getQueryParameter("noteId")
                // Expanding reactions needs a noteId. notifyItemChanged redraws only the tapped
                // row, and the viewModel's stopAnimationSomeSeconds call follows.
                if (uri.getQueryParameter("showMoreReactions") != null && noteId != null) {
                    logger.dd { describeEmojiReactionView() }
                    fragment.showAllReactions(noteId)
                    fragment.mAdapter?.notifyItemChanged(index)

                    fragment.viewModel.stopAnimationSomeSeconds()
                    return
                }

                // 絵文字を指定しているので直接処理
                val emojiName = uri.getQueryParameter("emojiName")
                val localHost = uri.getQueryParameter("host")
                // A direct-action URL missing either parameter is logged and dropped; it does not
                // fall through to the browser.
                if (noteId == null || emojiName == null) {
                    logger.ee("noteId or emojiName is null: [$noteId, $emojiName]")
                    return
                }
                logger.dd { describeEmojiDirectAction(emojiName) }
                ShowMkyEmojiReactionDirectActionConfirmDialogPresenter(
                    fragment, fragment.viewModel, fragment.viewModel.misskeyCachedEmojiMap
                ).showEmojiReactionConfirmDialogIfNeeded(
                    note, emojiName, localHost, rowData.id
                )
                return
            }
        }

        // Misskeyのノート/アカウントのURLなら他のActivityで開く
        val opened = openMisskeyFlavorUrl(uri, url)
        if (opened) {
            return
        }

        // 外部ブラウザで開く
        _openExternalBrowser(url)
    }

    private fun _openExternalBrowser(url: String) {
        logger.dd { describeExternalBrowserFallback() }
        fragment.fennoRiaActivity?.openExternalBrowser(url)
    }

    /**
     * Returns true when the URL was handed to LaunchMkyMainActivityPresenter and false when the
     * caller should fall back. A note path on the tab's own host opens the note by ID, while a
     * note path on any other host searches for the full URL. An account path is handled only on
     * the tab's own host. Account URLs from other hosts, and URLs without a host, return false.
     */
    fun openMisskeyFlavorUrl(uri: Uri, url: String): Boolean {
        val instanceName= fragment.viewModel.tabAccountIdWIN.instanceName
        logger.dd { describePathLog(uri) }

        val host = uri.host
        if (host == null) {
            logger.ww("host is null")
            return false
        }

        // ノートアクセスのURLなのでnoteActivityを開く
        val misskeyNoteId = extractNoteIdFromPath(uri)
        if (misskeyNoteId != null) {
            logger.dd { describeFlavorUrlWithNoteId(uri, misskeyNoteId) }

            // Exact, case-sensitive comparison of the URL host with the raw instance name.
            if (host == instanceName.rawValue) {
                // ホストが同じなので、ノートを開く
                LaunchMkyMainActivityPresenter(
                    fragment.fennoRiaActivity!!,
                    fragment.viewModel.tabAccountIdWIN
                ).showNote(
                    misskeyNoteId
                )
                return true
            } else {
                // ホストが異なるので、URLで検索する
                LaunchMkyMainActivityPresenter(
                    fragment.fennoRiaActivity!!,
                    fragment.viewModel.tabAccountIdWIN
                ).showSearch(
                    url,
                    url
                )
                return true
            }
        }

        // アカウントアクセスのURLなのでuserActivityを開く
        val accountName = MstUtil.extractAccountNameFromPath(uri)
        if (accountName != null && host == instanceName.rawValue) {
            logger.dd { describeFlavorUrlWithAccountName(uri, accountName) }

            // ホストが同じ場合は内部処理を呼ぶ
            LaunchMkyMainActivityPresenter(
                fragment.fennoRiaActivity!!,
                fragment.viewModel.tabAccountIdWIN
            ).showSearchUser(
                accountName
            )
            return true
        }
        return false
    }

    /**
     * Casts without checking the row type; the user, which may be null, goes straight to the click
     * menu presenter.
     */
    fun onMkyUserClickLogic(data: ListData) {
        val user = data.castAs(MkyUserListData::class).user
        ShowMkyUserClickMenuPresenter(fragment, fragment.misskeyFragmentViewModel).show(user)
    }

    fun onMkyUserLongClickLogic(user: User?): Boolean {
        return ShowMkyUserLongClickMenuPresenter(fragment).show(user)
    }

    /**
     * Offers the long press to the tap-ex detector, with true as its flag, before showing the
     * long-click menu. A null note still returns true, so the press is consumed without any
     * action.
     */
    fun onMkyNoteLongClickLogic(view: View, originalNote: Note?, reloadTargetId: String): Boolean {
        if (originalNote != null) {
            val renoteOrNote = originalNote.getRenotedNoteOrNote()
            val targetUser = renoteOrNote.user()

            val detectedTapEx = TimelineTapExDetector(fragment).doTapEx(view, true) { action ->
                runMkyNoteLongClickAction(originalNote, renoteOrNote, targetUser, reloadTargetId, action)
            }
            if (detectedTapEx) return true

            // メニューを表示する
            return ShowMkyNoteLongClickMenuPresenter(
                fragment,
                fragment.viewModel,
                fragment.misskeyFragmentViewModel
            ).show(originalNote, renoteOrNote, targetUser)
        }
        return true
    }

    /**
     * Builds a fresh dispatcher for each detected action. The reloadTargetId received from the
     * caller arrives here as noteId.
     */
    private fun runMkyNoteLongClickAction(
        originalNote: Note,
        renoteOrNote: Note,
        targetUser: User,
        noteId: String,
        action: TapExAction
    ): Boolean {
        val dispatcher = MisskeyActionTapExDispatcher(
            fragment,
            fragment.viewModel,
            fragment.viewModel.misskeyCachedEmojiMap,
            originalNote,
            renoteOrNote,
            targetUser,
            noteId
        )
        return dispatcher.doAction(action)
    }

    /**
     * userReaction.note is passed as the original and its unwrapped form as the displayed note. A
     * null reaction or a null note consumes the press silently.
     */
    fun onMkyUserReactionLongClickLogic(view: View, userReaction: MisskeyUserReaction?, reloadTargetId: String): Boolean {
        if (userReaction != null) {
            val renoteOrNote = userReaction.note
            if (renoteOrNote != null) {
                val renote = renoteOrNote.getRenotedNoteOrNote()
                val targetUser = renote.user()

                val detectedTapEx = TimelineTapExDetector(fragment).doTapEx(view, true) { action ->
                    val myDispatcher = MisskeyActionTapExDispatcher(
                        fragment,
                        fragment.viewModel, fragment.viewModel.misskeyCachedEmojiMap,
                        renoteOrNote, renote, targetUser, reloadTargetId
                    )
                    myDispatcher.doAction(action)
                }
                if (detectedTapEx) return true

                // メニューを表示する
                return ShowMkyUserReactionLongClickMenuPresenter(fragment)
                    .show(userReaction, renoteOrNote, renote, targetUser)
            }
        }
        return true
    }

    fun onMkyFavoriteLongClickLogic(view: View, mkyFavorite: MisskeyFavorite?): Boolean {
        if (mkyFavorite != null) {
            val originalNote = mkyFavorite.note()
            val renoteOrNote = originalNote.getRenotedNoteOrNote()
            val targetUser = renoteOrNote?.user()

            // The && short-circuits, so a favorite without a note never reaches the detector. The
            // menu below is then still shown, with a null note and a null user.
            val detectedTapEx = renoteOrNote != null && TimelineTapExDetector(fragment).doTapEx(view, true) { action ->
                val myDispatcher = MisskeyActionTapExDispatcher(
                    fragment,
                    fragment.viewModel, fragment.viewModel.misskeyCachedEmojiMap,
                    originalNote, renoteOrNote, targetUser, mkyFavorite.id()
                )
                myDispatcher.doAction(action)
            }
            if (detectedTapEx) return true

            // メニューを表示する
            return ShowMkyFavoriteLongClickMenuPresenter(fragment)
                .show(mkyFavorite, renoteOrNote, targetUser)
        }
        return true
    }

    /**
     * A note row without a note is ignored.
     */
    fun onNoteClickLogic(data: ListData, view: View) {
        val note = data.castAs(MkyNoteListData::class).note
        if (note == null) {
            return
        }
        val renoteOrNote = note.getRenotedNoteOrNote()
        val targetUser = renoteOrNote.user()
        onNoteClickLogicIn(note, renoteOrNote, targetUser, view, null, data.id)
    }

    /**
     * data is the row's original note and note is the displayed one after renote unwrapping. The
     * detector gets false here, where the long-press handlers pass true.
     */
    fun onNoteClickLogicIn(
        data: Note,
        note: Note,
        targetUser: User?,
        view: View,
        indent: String?,
        reloadTargetId: String,
    ) {
        val detectedTapEx = TimelineTapExDetector(fragment).doTapEx(view, false) { action ->
            val myDispatcher = MisskeyActionTapExDispatcher(
                fragment,
                fragment.viewModel, fragment.viewModel.misskeyCachedEmojiMap,
                data, note, targetUser, reloadTargetId
            )
            myDispatcher.doAction(action)
        }
        if (detectedTapEx) return

        // Timing starts only after tap-ex detection, so the logged elapsed time covers building
        // and showing the menu.
        val startTick = PerfClocks.shared.source().markNow()

        // メニューを表示する
        ShowMkyNoteClickMenuPresenter(fragment, fragment.viewModel, fragment.misskeyFragmentViewModel,
            fragment.viewModel.misskeyCachedEmojiMap
        )
            .show(data, note, targetUser, indent, reloadTargetId)
        logger.ddWithElapsedTime({ describeElapsedShown() }, startTick)
    }

    /**
     * Unlike getDataTargetMkyUser, this returns the row's note without unwrapping renotes. User
     * rows and unknown types yield null, which makes onTextViewSingleTapURL skip the note-specific
     * URL handling.
     */
    fun resolveNote(data: ListData): Note? {
        return when (data.type) {
            ListData.Type.MKY_NOTE -> data.castAs(MkyNoteListData::class).note
            ListData.Type.MKY_FAVORITE -> {
                val favorite = data.castAs(MkyFavoriteListData::class).favorite
                favorite?.note()
            }
            ListData.Type.MKY_USER_REACTION -> {
                val userReaction = data.castAs(MkyUserReactionListData::class).userReaction
                userReaction?.note
            }
            ListData.Type.MKY_NOTIFICATION -> {
                val notification = data.castAs(MkyNotificationListData::class).notification
                notification?.note
            }
            else -> null
        }
    }

}
