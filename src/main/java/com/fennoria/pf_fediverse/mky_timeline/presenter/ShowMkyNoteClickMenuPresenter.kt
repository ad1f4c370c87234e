/*
 * Builds and shows a menu dialog for one Misskey note. show() inflates a header view and fills one
 * IconAlertDialogBuilder with items chosen from the note, its author, the current tab account, the
 * pane type and the Mastodon/Misskey account count, then creates, shows and registers the dialog.
 * The private add* helpers each append a group of items to that shared builder, and each item's
 * handler creates its presenter or use case only when the item is tapped. State kept on the
 * instance is the lazily resized reaction icon, the bottom shortcut presenter created with the
 * instance, and mDialog, which only show() assigns. When cmpViewModel is supplied, the
 * renoted-users and search-around items go through it instead of the older presenters.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.addColorLabelItem
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.core.C
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.isMyAccountId
import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.getVisibilityType
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.core_fediverse.util.SharedEmojiUtil
import com.fennoria.domain.IconSize
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.SharePatternSelector
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.ShareMkyNoteUseCase
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowNoteTootByOtherAccountPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.StringUtil
import misskey.note.FoundNote
import misskey.note.MisskeyEmoji
import misskey.user.MisskeyUser
import misskey.user.MisskeyUserDetail
import org.koin.android.ext.android.inject

/**
 * Holds the inputs every menu item shares; when misskeyCachedEmojiMap is null the local-emoji step
 * of the debug dump is skipped, and cmpViewModel may be left out.
 */
class ShowMkyNoteClickMenuPresenter(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val misskeyFragmentViewModel: MisskeyFragmentViewModel,
    private val misskeyCachedEmojiMap: Map<String, MisskeyEmoji>?,
    private val cmpViewModel: MkyTimelineViewModel? = null,
) {
    private val logger: MyLogger = f.logger

    /**
     * Resized once on first access and then reused by both the reaction item and the custom-emoji
     * item; that first access calls requireContext, so it must happen while f can supply a
     * context, which is the case inside show().
     */
    private val emojiReactionDrawable by lazy {
        TPImageUtil.getResizedDrawable(f.requireContext(), TPIcons.emojiReactionDrawableRes, IconSize.DEFAULT_DIP)
    }

    /**
     * In a clip pane an extra item removes the note using that pane's clipId; the add-to-clip item
     * is appended in every pane, so a clip pane offers both.
     */
    private fun addClipMenu(builder: IconAlertDialogBuilder, data: FoundNote, paneInfo: PaneInfo) {
        if (paneInfo.type == PaneType.MKY_CLIP) {
            builder.addMenu(MenuIcon(TPIcons.removeNoteFromClip), R.string.menu_remove_note_from_clip) {
                MkyClipPresenter(f, viewModel).removeNoteFromClip(data, paneInfo.param.clipId)
                f.safeCloseCurrentDialog()
            }
        }
        builder.addMenu(
            MenuIcon(TPIcons.addNoteToClip),
            f.getString(R.string.menu_add_note_to_clip) + "..."
        ) {
            MkyClipPresenter(f, viewModel).addNoteToClip(data)
            f.safeCloseCurrentDialog()
        }
    }

    /**
     * Appends the reaction item; note and data.id are handed separately to
     * startEmojiReactionOrShowMenu, which runs on tap inside the launched coroutine.
     */
    private fun addEmojiReactionMenu(builder: IconAlertDialogBuilder, note: FoundNote, data: FoundNote) {
        builder.addMenu(MenuIcon(emojiReactionDrawable), f.getString(R.string.menu_emoji_reaction) + "...") {
            // The reaction call runs in the fragment's coroutine scope, so the click handler
            // returns at once and a slow reaction does not block the UI.
            f.coroutineTarget.launch {
                ShowMkyEmojiReactionMenuPresenter(f, viewModel, misskeyCachedEmojiMap)
                    .startEmojiReactionOrShowMenu(note, data.id)
            }
        }
    }

    /**
     * Appends an item that opens the note's channel, labelled with the channel name, only when the
     * pane is not already a channel pane and note.channel is non-null; data is not read here.
     */
    private fun addChannelMenu(builder: IconAlertDialogBuilder, note: FoundNote, data: FoundNote, paneInfo: PaneInfo) {
        if (paneInfo.type != PaneType.MKY_CHANNEL) {
            val channel = note.channel
            if (channel != null) {
                builder.addMenu(MenuIcon(TPIcons.channelIcon), channel.name) {
                    LaunchMkyMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
                        .showChannel(channel)
                }
            }
        }
    }

    private fun addFavoriteMenu(
        builder: IconAlertDialogBuilder,
        data: FoundNote,
        note: FoundNote,
        accountCount: Int,
        paneInfo: PaneInfo,
        favoriteId: String?,
    ) {
        // Outside the favorite pane the item adds data as a favorite; inside it the item removes
        // data using favoriteId, which may be null. Either way the chosen item is kept for the
        // list icon below.
        val item = if (paneInfo.type != PaneType.MKY_FAVORITE) {
            builder.addMenu(MenuIcon(TPIcons.addFavorite), R.string.menu_create_favorite_favorite_misskey) {
                MkyFavoritePresenter(f, viewModel)
                    .addFavoriteWithConfirmDialogIfNeeded(data)
                f.safeCloseCurrentDialog()
            }
        } else {
            builder.addMenu(MenuIcon(TPIcons.removeFavorite), R.string.menu_remove_favorite_favorite_misskey) {
                MkyFavoritePresenter(f, viewModel)
                    .removeFavoriteWithConfirmDialogIfNeeded(data, favoriteId)
                f.safeCloseCurrentDialog()
            }
        }
        // The account-chooser icon needs at least two accounts from the count made in show(); for
        // example, one Misskey plus one Mastodon account gives 2 and adds the icon, while a single
        // account leaves only the main item.
        if (accountCount >= 2) {
            item.setRightIcon(TPIcons.listIcon) {
                MkyFavoritePresenter(f, viewModel)
                    .showAccountListAndFavorite(note)
                f.safeCloseCurrentDialog()
            }
        }
    }

    /**
     * Every renote and quote item needs a non-null user, but the unrenote item depends only on
     * isRenoteByMe, so it can appear even when user is null.
     */
    private fun addRenoteMenu(
        builder: IconAlertDialogBuilder,
        data: FoundNote,
        note: FoundNote,
        user: MisskeyUser?,
        isRenoteByMe: Boolean,
        accountCount: Int,
        showRenoteMenu: Boolean
    ) {
        // ユーザがいれば
        if (user != null) {
            // チャンネル内でのリノート・引用
            if (note.channel != null) {
                // The in-channel renote and quote items are offered only when note.channel is
                // non-null.
                builder.addMenu(MenuIcon(TPIcons.retweet), R.string.menu_renote_in_channel) {
                    // The third argument is true for both in-channel items and false for the plain
                    // renote and quote below.
                    MkyRenotePresenter(f, viewModel, true)
                        .renoteWithConfirmDialogIfNeeded(note)
                    f.safeCloseCurrentDialog()
                }

                builder.addMenu(MenuIcon(TPIcons.quote), R.string.menu_quote_in_channel) {
                    MkyQuoteNotePresenter(f, true).startQuoteNote(note)
                    f.safeCloseCurrentDialog()
                }
            }

            // リノート
            if (showRenoteMenu) {
                // showRenoteMenu is computed once in show() and also passed to the bottom shortcut
                // buttons, so the menu item and the shortcut agree on whether renote is offered.
                val item = builder.addMenu(MenuIcon(TPIcons.retweet), R.string.menu_renote) {
                    MkyRenotePresenter(f, viewModel, false)
                        .renoteWithConfirmDialogIfNeeded(note)
                    f.safeCloseCurrentDialog()
                }
                // Same two-account rule as the favorite item: the list icon opens an account
                // chooser for renoting note.
                if (accountCount >= 2) {
                    item.setRightIcon(TPIcons.listIcon) {
                        MkyRenotePresenter(f, viewModel, false)
                            .showAccountListAndRenote(note)
                        f.safeCloseCurrentDialog()
                    }
                }
            }

            // 引用リノート
            addMenuByAction(builder, MenuActionType.Quote) {
                // Quote is added whenever user is non-null, even when the plain renote item is
                // hidden because the note is already renoted by this account or its visibility is
                // not renotable.
                MkyQuoteNotePresenter(f, false).startQuoteNote(note)
                f.safeCloseCurrentDialog()
            }
        }

        if (isRenoteByMe) {
            builder.addMenu(MenuIcon(TPIcons.deleteRetweet), R.string.menu_remove_renote) {
                // The flag given to the presenter here is whether data carries a renote, a
                // separate test from the isRenoteByMe check that decided to show this item.
                val isQuote = (data.renote != null)
                MkyRenotePresenter(f, viewModel, isQuote)
                    .unrenoteWithConfirmDialog(data)
            }
        }
    }

    /**
     * Reply is added only when an activity is present; user goes to replyAll unchanged and may be
     * null.
     */
    private fun addReplyMenu(builder: IconAlertDialogBuilder, note: FoundNote, user: MisskeyUser?, activity: Activity?) {
        if (activity != null) {
            addMenuByAction(builder, MenuActionType.Reply) {
                MkyReplyPresenter(f).replyAll(note, user)
            }
        }
    }

    /**
     * data and note are kept apart throughout: data drives the renote-by-me test, favorites,
     * clips, list-member and search-around checks, while note drives most actions. reloadTargetId
     * is only forwarded to the bottom shortcut buttons. Several steps call requireContext or
     * requireActivity, so this must run while f can supply them.
     */
    fun show(
        data: FoundNote,
        note: FoundNote,
        user: MisskeyUser?,
        favoriteId: String?,
        reloadTargetId: String
    ) {
        // Each st.add below records a labelled split point between build steps.
        val st = SplitTimeLogger()
        // Without an activity nothing is built and no dialog appears.
        val fennoRiaActivity = f.fennoRiaActivity ?: return

        // ダイアログ準備
        val builder = createIconAlertDialogBuilderFromIconProvider(fennoRiaActivity)

        st.add("before inflate")
        // The header is inflated with no parent because it reaches the dialog only later through
        // builder.setView.
        val layoutInflater = fennoRiaActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = layoutInflater.inflate(com.fennoria.ui_core.R.layout.dialog_timeline_click_menu, null)
        st.add("inflated")

        // With a null user the header keeps its layout defaults and gets no click handlers.
        prepareTitleArea(user, v)

        val paneInfo = f.paneInfo

        val myAccountIdWIN = f.tabAccountIdWIN
        // user?.id may be null here; the result gates the pin, delete-and-edit and delete items.
        val isMyNote = isMyAccountId(myAccountIdWIN, user?.id)
        logger.dd { "isMyNote[$isMyNote], user?.id[${user?.id}], myAccountIdWIN.accountId[${myAccountIdWIN.accountId.rawValue}]" }

        val accountCount = f.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon)

        // Computed against the tab account and used both to hide the renote item and to add the
        // unrenote item.
        val isRenoteByMe = isRenoteByMe(data, myAccountIdWIN)

        if (isMyNote) {
            // 自分の投稿の場合

            // ピン留め
            if (!isRenote(data)) {
                // Pinning needs the own-user detail from the local cache; if the cache does not
                // return a MisskeyUserDetail, neither pin nor unpin is shown.
                val mkyUserDetail = MkyUserRepository(logger, myAccountIdWIN).getFromLocalCache(myAccountIdWIN.accountId.rawValue, false)
                if (mkyUserDetail is MisskeyUserDetail) {
                    val pinnedNoteIds = mkyUserDetail.pinnedNoteIds
                    // Pin is offered only when the note id is absent from pinnedNoteIds and the
                    // pane is not the pinned-notes pane; otherwise unpin, so in the pinned-notes
                    // pane an own non-renote note always gets unpin.
                    if (!pinnedNoteIds.contains(note.id) && paneInfo.type != PaneType.MKY_USER_PINNED_NOTES) {
                        builder.addMenu(MenuIcon(TPIcons.pinToot), R.string.menu_pin_note) {
                            MkyPinPresenter(f, viewModel).pinNote(note)
                        }
                    } else {
                        builder.addMenu(MenuIcon(TPIcons.unpinToot), R.string.menu_unpin_note) {
                            MkyPinPresenter(f, viewModel).unpinNote(note)
                        }
                    }
                }
            }

            // 削除して編集
            builder.addMenu(MenuIcon(TPIcons.deleteAndRedraft), f.getString(R.string.menu_delete_and_edit) + "...") {
                MkyEditNotePresenter(f, viewModel).deleteAndEdit(note)
            }
        }

        // 返信
        addReplyMenu(builder, note, user, fennoRiaActivity)

        st.add("after addReplyMenu")

        // リノート
        val showRenoteMenu = user != null && !isRenoteByMe && getVisibilityType(note).renotable

        // showRenoteMenu is true only for a non-null user, a note not already renoted by this
        // account and a renotable visibility; a note with a non-renotable visibility gives false
        // even with a user, hiding the renote item and telling the shortcut buttons the same.
        addRenoteMenu(builder, data, note, user, isRenoteByMe, accountCount, showRenoteMenu)

        // お気に入り
        addFavoriteMenu(builder, data, note, accountCount, paneInfo, favoriteId)

        // クリップ
        addClipMenu(builder, data, paneInfo)

        // チャンネル
        addChannelMenu(builder, note, data, paneInfo)

        // 絵文字リアクション
        addEmojiReactionMenu(builder, note, data)

        // 投稿中の絵文字を表示
        val customEmojis = MkyEmojiUtil(logger).collectCustomEmojis(note, misskeyCachedEmojiMap)
        // The item appears only when collectCustomEmojis returns at least one emoji; choosing one
        // in the property dialog runs the debug lookup in dumpJsonOfEmojiForDebug.
        if (customEmojis.isNotEmpty()) {
            builder.addMenu(MenuIcon(emojiReactionDrawable), f.getString(R.string.menu_show_custom_emojis) + "...") {
                // 絵文字ダイアログ表示
                val provider: CustomEmojiPickerProvider by f.inject()
                provider.showEmojiPropertyDialog(
                    f.requireActivity(),
                    logger,
                    0,
                    customEmojis
                ) { emoji ->
                    // 選択された絵文字のJSONを表示する(デバッグ用)
                    dumpJsonOfEmojiForDebug(emoji, note)
                }
            }
        }

        // 会話
        addMenuByAction(builder, MenuActionType.ShowConversation) {
            // The activity is read again from f at tap time rather than reusing the one captured
            // at the start of show().
            LaunchMkyMainActivityPresenter(
                f.fennoRiaActivity!!,
                f.tabAccountIdWIN,
            ).showConversation(note)
        }

        // 前後の投稿を検索
        addSearchAroundNotesMenu(builder, data, user, paneInfo)

        // 他のアカウントで開く
        run {
            // Candidates are all accounts except the current tab account whose service type is
            // Mastodon or Misskey; with none, the item is omitted.
            var sameServiceTypeAccounts = f.accountRepository.getAccounts().filter { account ->
                account.accountIdWIN != myAccountIdWIN &&
                    listOf(ServiceType.Mastodon, ServiceType.Misskey).contains(account.serviceType)
            }
            if (sameServiceTypeAccounts.isNotEmpty()) {
                builder.addMenu(MenuIcon(TPIcons.openByOtherAccount), R.string.menu_open_by_other_account) {
                    // The note URI is resolved against the current tab's instance name before
                    // being handed over with the candidate accounts.
                    ShowNoteTootByOtherAccountPresenter(viewModel).showNoteTootByOtherAccount(
                        note.actualUri(myAccountIdWIN.instanceName),
                        sameServiceTypeAccounts
                    )
                }
            }
        }

        // Only notes with at least one renote get the renoted-users item.
        if (note.renoteCount >= 1) {
            // Boost/RTしたユーザ
            builder.addMenu(MenuIcon(TPIcons.viewRetweet), R.string.menu_show_rt_users_misskey) {
                // With cmpViewModel the view model shows the dialog; otherwise a non-channel
                // MkyRenotePresenter does.
                if (cmpViewModel != null) {
                    cmpViewModel.showRenotedUsersDialog(note)
                } else {
                    MkyRenotePresenter(f, viewModel, false).showRenoteUsers(note)
                }
            }
        }

        // デザインURLのインポート
        note.text?.let { text ->
            StringUtil.extractURLs(text).forEach { url ->
                if (C.DESIGN_TWEET_URL_PATTERN.matches(url)) {
                    // One ImportDesign item is added per URL in the text that matches the pattern,
                    // each capturing its own url, so text with two matching URLs yields two items.
                    addMenuByAction(builder, MenuActionType.ImportDesign) {
                        fennoRiaActivity.mainUseCaseProvider.showImportDesignConfirmDialog(fennoRiaActivity, url)
                    }
                }
            }
        }

        st.add("before addUserItems")

        // Created per show call; it appends the user, URL/media and hashtag items to the same
        // builder.
        val delegate = MkyClickMenuDelegate(f, misskeyFragmentViewModel)
        // ユーザ
        delegate.addUserItems(builder, user, note, data)

        st.add("after addUserItems")

        // リストメンバーから削除
        if (
            paneInfo.type == PaneType.MKY_LIST_MEMBER ||
            (paneInfo.type == PaneType.MKY_LIST && !isRenote(data))
        ) {
            // Offered for every item in a list-member pane, and in a list pane only when data is
            // not a renote; user is passed as is.
            builder.addMenu(MenuIcon(TPIcons.delete), R.string.menu_delete_user_from_list) {
                MkyListMemberPresenter(f, misskeyFragmentViewModel).confirmRemoveListMember(user)
            }
        }

        // URL
        delegate.addURLMediaItems(builder, note)

        // ハッシュタグ
        delegate.addHashtagItems(builder, note)

        // 削除
        if (isMyNote) {
            // Delete is appended only for the account's own notes.
            addMenuByAction(builder, MenuActionType.Delete) {
                MkyDeleteNotePresenter(f, viewModel)
                    .deleteNote(note)
            }
        }

        // ブラウザで開く
        val url = note.actualUri(myAccountIdWIN.instanceName)
        // The URL is computed while the menu is built; the handler re-reads the activity and does
        // nothing if it is gone.
        addMenuByAction(builder, MenuActionType.OpenBrowser) {
            f.fennoRiaActivity?.openExternalBrowser(url)
        }

        // ユーザーにラベルを設定
        if (user != null) {
            // The color label item needs a user and uses the tab's instance name together with the
            // wrapped user.
            builder.addColorLabelItem(
                fennoRiaActivity,
                fennoRiaActivity.mainUseCaseProvider,
                f.pagerFragmentViewModel.tabAccountInstanceName,
                user.toUserWrap
            )
        }

        // Share & シェアパターン選択
        builder.addMenu(MenuIcon(TPIcons.shareWithOtherApps), R.string.menu_share_post_misskey) {
            // Tapping the item shares at once; the right-hand list icon first opens the
            // share-pattern selector and shares from its callback.
            ShareMkyNoteUseCase(f).share(note)
        }.setRightIcon(TPIcons.listIcon) {
            SharePatternSelector(f.pagerFragmentViewModel).show {
                ShareMkyNoteUseCase(f).share(note)
            }
        }

        // 内容をコピー
        addMenuByAction(builder, MenuActionType.CopyContent) {
            MkySelectCopyContentPresenter(f).selectCopyContent(note, user)
        }

        // 投稿を翻訳
        addMenuByAction(builder, MenuActionType.TranslatePost) {
            MkyTranslationPresenter(f).translateStatusWithConfirm(note)
        }

        // レイアウト作成
        builder.setView(v)
        // setView runs after every item is added; this split label only marks that point.
        st.add("after setAdapter")

        // 最下段のショートカットボタンの準備
        mBottomShortcutButtonPresenter.setRenderingData(
            NoteClickMenuBottomShortcutButtonPresenter.RenderingData(
                v, data, note, user, showRenoteMenu, isRenoteByMe, reloadTargetId
            )
        )
        // Rendering data, including the inflated view v and showRenoteMenu, is set first, then the
        // buttons are set up on that view.
        mBottomShortcutButtonPresenter.setupBottomShortcutButtons()
        st.add("after setup shortcut buttons")

        // ダイアログ作成
        this.mDialog = builder.create()
        // mDialog is assigned immediately before show, so it is initialized whenever it is read
        // after this call.
        this.mDialog.show()
        st.add("after show")
        // Registered only after show; the item handlers above close it through
        // safeCloseCurrentDialog.
        f.setCurrentDialog(this.mDialog)
    }

    @SuppressLint("SetTextI18n")
    private fun prepareTitleArea(user: MisskeyUser?, v: View) {
        if (user == null) {
            return
        }

        // 名前
        val title = v.findViewById<View>(com.fennoria.ui_core.R.id.title) as TextView
        val sb = SpannableStringBuilder()
        val host = user.host
        if (host != null) {
            sb.appendWith("@" + user.getScreenName()).relativeSize(0.9f)
            sb.appendWith("@$host").relativeSize(0.8f)
        } else {
            sb.append("@" + user.getScreenName())
        }
        title.text = sb
        val onClick = View.OnClickListener {
            // ダイアログ閉じる
            f.safeCloseCurrentDialog()
        }
        title.setOnClickListener(onClick)

        // アイコン
        val userIcon = v.findViewById<View>(com.fennoria.ui_core.R.id.userIcon) as ImageView
        userIcon.setOnClickListener(onClick)
        // The icon still takes clicks but is kept from taking focus.
        userIcon.isFocusable = false

        // 画像サイズ
        val avatarUrl = user.avatarUrl
        val imageLoader = userIcon.context.imageLoader
        val reqBuilder = ImageRequest.Builder(userIcon.context)
            .data(avatarUrl).target(userIcon)
        // 48 dip is converted to pixels for the current display and used for both width and
        // height, with Scale.FIT.
        val userIconSizePixel = IconSize(48).toPixel(f.requireContext())
        reqBuilder.size(userIconSizePixel, userIconSizePixel).scale(Scale.FIT)

        // 角丸
        val isRoundedThumbnail = TPConfig2.useRoundedThumbnail.value
        // The circle crop is applied only when the rounded-thumbnail config flag is on.
        if (isRoundedThumbnail) {
            val roundRect = CircleCropTransformation()
            reqBuilder.transformations(roundRect)
        }

        // 画像取得
        imageLoader.enqueue(reqBuilder.build())
    }

    /**
     * Debug handler for the emoji dialog: it looks for the chosen shortcode first in the note body
     * emojis, then in the reaction emojis, then in the author's name emojis, then in the cached
     * local map, and the first hit wins and returns. The three remote cases show a toast and dump
     * the note's JSON by note.id; the local case dumps that emoji's own JSON; no hit shows a
     * not-found toast.
     */
    private fun dumpJsonOfEmojiForDebug(emoji: TPEmoji, note: FoundNote) {
        val context = f.requireContext()

        // 本文の絵文字
        logger.dd { "投稿本文の絵文字: ${note.emojis?.emojis?.size}" }
        note.emojis?.emojis?.forEach {
            // Matching is an exact comparison of the emoji name with emoji.shortcode.
            if (it.name == emoji.shortcode) {
                logger.dd { "投稿本文の絵文字(リモート): $it" }
                Toast.makeText(
                    context,
                    "本文の絵文字(リモート)なのでnoteのJSONを表示します",
                    Toast.LENGTH_SHORT
                ).show()
                MkyNoteJsonDumpForDebugUseCase(
                    f,
                    f.tabAccountIdWIN,
                ).dump(note.id, false)
                return
            }
        }

        // 絵文字リアクション
        note.reactionEmojis?.emojis?.forEach {
            if (it.name == emoji.shortcode) {
                logger.dd { "絵文字リアクションの絵文字(リモート): $it" }
                Toast.makeText(
                    context,
                    "絵文字リアクション(リモート)なのでnoteのJSONを表示します",
                    Toast.LENGTH_SHORT
                ).show()
                MkyNoteJsonDumpForDebugUseCase(
                    f,
                    f.tabAccountIdWIN,
                ).dump(note.id, false)
                return
            }
        }

        // 名前の絵文字
        val item = note.user
        logger.dd { "名前の絵文字(リモート): ${item.emojis?.emojis?.size}" }
        item.emojis?.emojis?.forEach {
            if (it.name == emoji.shortcode) {
                logger.dd { "名前の絵文字(リモート): $it" }
                Toast.makeText(
                    context,
                    "名前の絵文字(リモート)なのでnoteのJSONを表示します",
                    Toast.LENGTH_SHORT
                ).show()
                MkyNoteJsonDumpForDebugUseCase(
                    f,
                    f.tabAccountIdWIN,
                ).dump(note.id, false)
                return
            }
        }

        // ローカル
        misskeyCachedEmojiMap?.let {
            // Reached only when no remote list matched; skipped entirely when
            // misskeyCachedEmojiMap is null.
            val tpEmoji = it[emoji.shortcode]
            if (tpEmoji != null) {
                logger.dd { "ローカル絵文字: $tpEmoji" }
                SharedEmojiUtil.dumpEmojiJson(
                    context,
                    emoji.shortcode,
                    ServiceType.Misskey,
                    f.pagerFragmentViewModel.tabAccountInstanceName,
                    logger,
                )
                return
            }
        }

        // Fallback when the shortcode matched no list and no cached entry.
        Toast.makeText(
            f.requireContext(),
            "emoji が見つかりませんでした",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * On a user-notes pane the item is added only when data is a renote. With exactly one user in
     * the gathered target, a single item searches at once; with any other count, 0 or 2 and more,
     * the item also gets a list icon for picking users.
     */
    private fun addSearchAroundNotesMenu(
        builder: IconAlertDialogBuilder,
        data: FoundNote,
        user: MisskeyUser?,
        paneInfo: PaneInfo,
    ) {
        // ユーザーの投稿一覧ではリノート以外は処理不要
        if (paneInfo.type == PaneType.MKY_USER_NOTES && !isRenote(data)) {
            return
        }

        // A non-null cmpViewModel selects SearchAroundNotesPresenter2, which only builds
        // parameters that the view model then searches with; otherwise SearchAroundNotesPresenter
        // gathers data with user and searches itself.
        if (cmpViewModel != null) {
            run {
                val presenter = SearchAroundNotesPresenter2(logger)
                val target = presenter.gatherAroundSearchTarget(data)
                if (target.users.size == 1) {
                    builder.addMenu(MenuIcon(TPIcons.searchAroundTweets), R.string.menu_search_around_posts_misskey) {
                        // ① 即検索
                        val searchParams = presenter.createSearchParams(target.users.toList(), target.notes.toList())
                        cmpViewModel.startSearchAroundNotes(searchParams)
                    }
                } else {
                    builder.addMenu(MenuIcon(TPIcons.searchAroundTweets), R.string.menu_search_around_posts_misskey) {
                        // ① 即検索
                        val searchParams = presenter.createSearchParams(target.users.toList(), target.notes.toList())
                        cmpViewModel.startSearchAroundNotes(searchParams)
                        f.safeCloseCurrentDialog()
                    }.setRightIcon(TPIcons.listIcon) {
                        // ② ユーザリストあり
                        cmpViewModel.showSearchAroundNotesDialog(data)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        } else {
            // 前後の投稿
            run {
                val presenter = SearchAroundNotesPresenter(f)
                val target = presenter.gatherAroundSearchTarget(data, user)
                if (target.users.size == 1) {
                    builder.addMenu(MenuIcon(TPIcons.searchAroundTweets), R.string.menu_search_around_posts_misskey) {
                        // ①直接
                        presenter.startSearch(target)
                    }
                } else {
                    builder.addMenu(MenuIcon(TPIcons.searchAroundTweets), R.string.menu_search_around_posts_misskey) {
                        // ②複数ユーザあり
                        presenter.startSearch(target)
                        f.safeCloseCurrentDialog()
                    }.setRightIcon(TPIcons.listIcon) {
                        // The gathered users and statuses are passed together so the chosen user
                        // can be searched against them.
                        presenter.selectSearchAroundTweetsUser(target.users, target.statuses)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        }
    }

    /**
     * Set only by show(); reading it before show() has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDialog: IconAlertDialog
    /**
     * Created along with this presenter from constructor parameters only, and reused by each
     * show() call via setRenderingData.
     */
    private val mBottomShortcutButtonPresenter =
        NoteClickMenuBottomShortcutButtonPresenter(f, viewModel, misskeyCachedEmojiMap)
}
