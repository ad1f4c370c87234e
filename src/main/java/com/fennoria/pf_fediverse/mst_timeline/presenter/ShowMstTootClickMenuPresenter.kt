/*
 * Builds and shows the tap menu for a post in a Mastodon-side timeline pane. show starts a
 * coroutine on the view model's scope and takes one of two paths. For a virtual account it builds
 * a short menu, which can look the post up through the main account and then build the full menu.
 * Otherwise showAsync inflates the click-menu layout, puts the author in the title and adds items
 * chosen by ownership, instance capabilities, pane type and post counters. It then fills the
 * bottom shortcut buttons and shows the dialog. Both paths store the dialog in mDialog and
 * register it with the fragment as its current dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.RoundedCornersTransformation
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.presenter.MstStatusLookupDelegate
import com.fennoria.core_fediverse.util.TPCalckeyUtil
import com.fennoria.core_fediverse.util.boostable
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.instanceName
import com.fennoria.domain_fediverse.screenName
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.pf_core.SharePatternSelector
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.SearchAroundTootsPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.ShareMstTootUseCase
import com.fennoria.public_resource.R
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.addColorLabelItem
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.TPImageUtil
import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.StringUtil
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.koin.android.ext.android.inject

/**
 * Two posts are passed in, data and status, and the items split them: unboost, the favorite
 * add/remove calls, the around search and the emoji reaction id use data, while almost everything
 * else acts on status.
 */
class ShowMstTootClickMenuPresenter(
        private val f: PagerFragmentImpl,
        private val viewModel: TimelineViewModel,
        private val mastodonFragmentViewModel: MastodonFragmentViewModel,
) {
    val pagerFragmentViewModel: PagerFragmentViewModelImpl = viewModel.pagerFragmentViewModel
    /**
     * Created once per presenter and reused by every full menu, so showAsync hands it fresh
     * rendering data each time before setting up the buttons.
     */
    private val mBottomShortcutButtonPresenter = TootClickMenuBottomShortcutButtonPresenter(f, viewModel)
    private val logger = viewModel.logger

    private fun addReplyMenu(
            builder: IconAlertDialogBuilder,
            status: Status,
            account: Account?,
            activity: Activity?
    ) {
        if (activity == null) return
        builder.addMenuByAction(MenuActionType.Reply) {
            MstReplyPresenter(viewModel).replyAll(status, account)
        }
    }

    private fun addFavoriteMenu(
            builder: IconAlertDialogBuilder,
            data: Status,
            status: Status,
            accountCount: Int
    ) {
        val favoriteMenuItem: IconItem
        // The label and icon follow the favourited flag of status, while the add or remove call
        // receives data.
        if (!status.isFavourited()) {
            favoriteMenuItem = builder.addMenu(MenuIcon(TPIcons.addFavorite), R.string.menu_create_favorite_favorite_tw) {
                MstFavoritePresenter(f, viewModel).addFavoriteWithConfirmDialogIfNeeded(data)
                f.safeCloseCurrentDialog()
            }
        } else {
            favoriteMenuItem = builder.addMenu(MenuIcon(TPIcons.removeFavorite), R.string.menu_remove_favorite_favorite_tw) {
                MstFavoritePresenter(f, viewModel).removeFavoriteWithConfirmDialogIfNeeded(data)
                f.safeCloseCurrentDialog()
            }
        }
        // accountCount counts Mastodon and Misskey accounts together, so one of each already
        // reaches 2 and adds the right-hand list icon for choosing which account favorites status.
        if (accountCount >= 2) {
            favoriteMenuItem.setRightIcon(TPIcons.listIcon) {
                MstFavoritePresenter(f, viewModel).showAccountListAndFavorite(status)
                f.safeCloseCurrentDialog()
            }
        }
    }

    /**
     * Boost and quote need a known author. Boost is also gated by canBoost, which showAsync builds
     * from a known author, no existing boost by the tab account and a boostable visibility. The
     * unboost item only depends on boostedByMe, so for a post already boosted by the tab account,
     * removal replaces boost.
     */
    private fun addBoostMenu(
            builder: IconAlertDialogBuilder,
            data: Status,
            status: Status,
            account: Account?,
            boostedByMe: Boolean,
            accountCount: Int,
            canBoost: Boolean,
    ) {
        // ブースト・引用はユーザが存在する場合のみ
        if (account != null) {

            // 2重ＲＴチェック
            if (canBoost) {
                val rtRootMenu = builder.addMenu(MenuIcon(TPIcons.retweet), R.string.menu_boost) {
                    MstBoostPresenter(viewModel).boostWithConfirmDialogIfNeeded(status)
                    f.safeCloseCurrentDialog()
                }

                if (accountCount >= 2) {
                    // 2つ以上アカウントがある場合はＲＴ操作用のアカウント選択リスト表示アイコンを表示
                    rtRootMenu.setRightIcon(TPIcons.listIcon) {
                        MstBoostPresenter(viewModel).showAccountListAndBoost(status)
                        f.safeCloseCurrentDialog()
                    }
                }
            }

            // The quote item appears only when the quote presenter's own availability check
            // accepts status, independent of canBoost.
            MstQuoteTootPresenter(f, viewModel).let { mstQuotePresenter ->
                if (mstQuotePresenter.isQuoteTootAvailable(status)) {
                    builder.addMenuByAction(MenuActionType.Quote) {
                        mstQuotePresenter.startQuoteToot(status)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        }

        // Unboost acts on data, the timeline entry, rather than on status.
        if (boostedByMe) {
            builder.addMenu(MenuIcon(TPIcons.deleteRetweet), R.string.menu_remove_boost) {
                MstBoostPresenter(viewModel).unboostWithConfirmDialog(data)
            }
        }
    }

    private fun addEmojiReactionMenu(builder: IconAlertDialogBuilder, status: Status, checker: MstInstanceCompatChecker, data: Status) {
        val canEmojiReaction = checker.canEmojiReaction
        // The item also appears on instances without reaction support when the post already
        // carries reactions. Example: canEmojiReaction false with two reactions still shows it,
        // and false is passed on so the reaction presenter can choose between reacting and
        // listing.
        if (canEmojiReaction || status.getEmojiReactions().isNotEmpty()) {
            builder.addMenu(MenuIcon(emojiReactionDrawable),
                f.getString(R.string.menu_emoji_reaction) + "...") {
                // The suspend call runs in the fragment's lifecycle scope without blocking the caller.
                f.lifecycleScope.launch {
                    ShowMstEmojiReactionMenuPresenter(f, viewModel).startEmojiReactionOrShowMenu(status, canEmojiReaction, data.getId())
                }
            }
        }
    }

    private fun addBookmarkMenu(builder: IconAlertDialogBuilder, status: Status, info: PaneInfo) {
        // Outside the MST_BOOKMARK pane the item follows the bookmarked flag of status. Inside
        // that pane removal is offered whatever the flag says.
        if (info.type != PaneType.MST_BOOKMARK && !status.isBookmarked()) {
            builder.addMenu(MenuIcon(TPIcons.addBookmark), R.string.menu_add_bookmark) {
                MstBookmarkPresenter(viewModel).bookmarkWithConfirmDialogIfNeeded(status)
                f.safeCloseCurrentDialog()
            }
        } else {
            builder.addMenu(MenuIcon(TPIcons.deleteBookmark), R.string.menu_delete_bookmark) {
                MstBookmarkPresenter(viewModel).unbookmarkWithConfirmDialogIfNeeded(status)
                f.safeCloseCurrentDialog()
            }
        }
    }

    /**
     * showAsync passes data here, so the MST_USER_TOOTS check sees whether the timeline entry
     * itself is a boost; non-boost entries in that pane get no item.
     */
    private fun addSearchAroundTootsMenu(builder: IconAlertDialogBuilder, status: Status, account: Account?, info: PaneInfo) {
        // ユーザのトゥート一覧ではブースト以外は対象外
        if (info.type == PaneType.MST_USER_TOOTS) {
            if (!isBoost(status)) {
                return
            }
        }
        val searchPresenter = SearchAroundTootsPresenter(f)
        val searchTarget = searchPresenter.gatherAroundSearchTarget(status, account)
        val menuTitle = f.getString(R.string.menu_search_around_posts_mastodon)
        // Exactly one gathered user gives a plain search item. Any other count, zero included,
        // also gets a list icon for choosing among the gathered users and statuses.
        if (searchTarget.users.size == 1) {
            // 1ユーザのみ、通常の処理
            builder.addMenu(MenuIcon(TPIcons.searchAroundTweets), menuTitle) {
                searchPresenter.startSearch(searchTarget)
            }
        } else {
            // 2ユーザ以上が対象の場合参加ユーザだけ選択させる
            builder.addMenu(MenuIcon(TPIcons.searchAroundTweets), menuTitle) {
                searchPresenter.startSearch(searchTarget)
                f.safeCloseCurrentDialog()
            }.setRightIcon(TPIcons.listIcon) {
                searchPresenter.selectSearchAroundTweetsUser(searchTarget.users, searchTarget.statuses)
                f.safeCloseCurrentDialog()
            }
        }
    }

    /**
     * Created on first read, which needs the fragment attached; it is then shared by the emoji
     * reaction item and the custom emoji item.
     */
    private val emojiReactionDrawable: Drawable by lazy {
        val context = f.requireContext()
        TPImageUtil.getResizedDrawable(context, TPIcons.emojiReactionDrawableRes, IconSize.DEFAULT_DIP)
    }

    /**
     * Gathers emojis from the post body, then from reactions, then from the author's profile.
     * Later sources are skipped when their shortcode is already collected, so the earliest source
     * wins.
     */
    private fun collectCustomEmojis(status: Status): List<TPEmoji> {

        // status内の絵文字
        val collectedEmojis = mutableListOf<TPEmoji>()
        for (emoji in status.getEmojis()) {
            collectedEmojis.add(emoji.toTPEmoji)
        }

        // Mastodon リアクション
        status.getEmojiReactions().forEach {
            // A reaction whose shortcode is already collected is dropped. Example: body :a: with
            // reactions :a: and :b: yields a (from the body) and b.
            val emoji = it.toTPEmoji

            // 既に存在しているか
            if (collectedEmojis.any { tpEmoji -> tpEmoji.shortcode == emoji.shortcode }) return@forEach

            // カスタム絵文字を保持する
            collectedEmojis.add(emoji)
        }

        // プロフィール内の絵文字
        status.getAccount()?.getEmojis()?.forEach { emoji ->

            // 絵文字のショートコードがユーザー名に含まれていない場合はアウト
            val shortCode = ":${emoji.getShortcode()}:"
            // A profile emoji counts only when its :shortcode: form appears in the display name.
            // Example: display name "Cat :c:" admits c, while a profile emoji d absent from the
            // name is ignored.
            if (status.getAccount()!!.getDisplayName().contains(shortCode)) {
                if (collectedEmojis.none { it.shortcode == emoji.getShortcode() }) {
                    collectedEmojis.add(emoji.toTPEmoji)
                }
            }
        }

        // URLがある絵文字のみ抽出する
        val excludedEmojis = ArrayList<TPEmoji>()
        // Only entries with a non-empty url survive, so with a, b, c collected and b lacking a url
        // the result is a, c.
        collectedEmojis.forEach {
            if (it.url.isNotEmpty()) {
                excludedEmojis.add(it)
            }
        }

        return excludedEmojis
    }

    /**
     * With no author the title and icon views keep whatever the layout gives them.
     */
    @SuppressLint("SetTextI18n")
    private fun prepareTitleArea(account: Account?, view: View) {
        if (account == null) {
            return
        }
        val titleView = view.findViewById<TextView>(com.fennoria.core.R.id.title)

        // 選択ユーザ情報部分
        val title = SpannableStringBuilder()
        val userInstanceName = account.instanceName
        if (userInstanceName != null) {
            title.appendWith("@" + account.screenName).relativeSize(0.9f)
            title.appendWith("@$userInstanceName").relativeSize(0.8f)
        } else {
            title.append("@" + account.screenName)
        }
        titleView.text = title

        // Tapping the title or the avatar closes the menu.
        titleView.setOnClickListener { f.safeCloseCurrentDialog() }

        // アイコン
        val userIcon = view.findViewById<ImageView>(com.fennoria.core.R.id.userIcon)
        userIcon.setOnClickListener { f.safeCloseCurrentDialog() }
        userIcon.isFocusable = false
        val iconUrl = account.getAvatar()
        // The avatar loads asynchronously through Coil's shared loader straight into the
        // ImageView.
        val imageLoader = Coil.imageLoader(userIcon.context)
        val builder = ImageRequest.Builder(userIcon.context)
            .data(iconUrl)
            .target(userIcon)
        val context = f.requireContext()
        // The request size is the pixel value of a 48-unit IconSize, scaled to fit, with rounded
        // corners only when the config asks for them.
        val newIconSize = IconSize(48).toPixel(context)
        builder.size(newIconSize, newIconSize)
        builder.scale(Scale.FIT)
        if (TPConfig.useRoundedThumbnail.value) {
            builder.transformations(
                RoundedCornersTransformation()
            )
        }
        val mImageRequest = builder.build()
        imageLoader.enqueue(mImageRequest)
    }

    /**
     * Returns without showing anything when the fragment has no activity.
     */
    private suspend fun showAsync(
            data: Status,
            status: Status,
            account: Account?,
    ) {
        // This local timing logger shadows the class field, so split marks go here while debug
        // lines go through this.logger.
        val logger = SplitTimeLogger()
        val tpi = f.fennoRiaActivity ?: return
        val builder = tpi.createIconAlertDialogBuilderFromIconProvider()
        logger.add("before inflate")
        val inflater = tpi.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams")
        val view = inflater.inflate(com.fennoria.core.R.layout.dialog_timeline_click_menu, null)
        logger.add("inflated")

        prepareTitleArea(account, view)

        val checker = newMstInstanceCompatChecker(f)
        val instanceInfo = checker.getInstanceInfo()

        // pane infoの取得
        val paneInfo = pagerFragmentViewModel.paneInfo

        // 投稿者判定
        val myAccountIdWIN = viewModel.tabAccountIdWIN                // タブのアカウント
        val accountId = account?.getId() ?: ""
        // The author id goes through aidToCalckeyIdIfCalckeyInstance with the instance info, then
        // is compared with the tab account's raw id; isMyToot gates pin, edit, delete-and-redraft
        // and delete.
        val isMyToot = TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(accountId, instanceInfo) == myAccountIdWIN.accountId.rawValue
        this.logger.dd { "isMyToot[$isMyToot], user?.id[${account?.getId()}], myAccountIdWIN.accountId[${myAccountIdWIN.accountId.rawValue}]" }

        // Mastodon and Misskey accounts are counted together; the favorite and boost menus compare
        // this with 2.
        val accountCount = pagerFragmentViewModel.accountRepository.getAccountCount(ServiceType.Mastodon, ServiceType.Misskey)
        val boostedByMe = TorvanixUtil.isBoostedByMe(data, myAccountIdWIN)

        // Pin items are offered only for your own entries that are not boosts. getPinned() != true
        // treats null as not pinned, so null shows the pin item.
        if (isMyToot && !isBoost(data)) {
            // 自分のものならピン留め
            if (status.getPinned() != true) {
                builder.addMenu(MenuIcon(TPIcons.pinToot), R.string.menu_pin_toot) {
                    MstPinPresenter(viewModel).pinToot(status)
                }
            } else {
                builder.addMenu(MenuIcon(TPIcons.unpinToot), R.string.menu_unpin_toot) {
                    MstPinPresenter(viewModel).unpinToot(status)
                }
            }
        }

        // 編集可能な場合は「編集」を表示
        if (isMyToot && checker.canEditToot()) {
            builder.addMenu(MenuIcon(TPIcons.editToot), R.string.menu_edit) {
                MstEditTootPresenter(viewModel).editToot(status)
            }
        }

        // 削除＆下書き可能な場合は「削除＆下書き」を表示
        if (isMyToot && checker.canDeleteAndRedraft()) {
            builder.addMenu(MenuIcon(TPIcons.deleteAndRedraft), f.getString(R.string.menu_delete_and_redraft) + "...") {
                MstEditTootPresenter(viewModel).deleteAndRedraft(status)
            }
        }

        // 返信を表示
        addReplyMenu(builder, status, account, tpi)
        logger.add("after addReplyMenu")

        // ブースト機能
        val canBoost = account != null && !boostedByMe && status.getVisibility().boostable
        // canBoost is computed once and also given to the bottom shortcut buttons, so the menu and
        // the buttons agree.
        addBoostMenu(builder, data, status, account, boostedByMe, accountCount, canBoost)

        // お気に入り機能
        addFavoriteMenu(builder, data, status, accountCount)

        // ブックマーク機能
        if (checker.canBookmark()) {
            // status is passed here, so the bookmark state and the bookmark request
            // both use the inner status rather than the timeline entry.
            addBookmarkMenu(builder, status, paneInfo)
        }

        // 絵文字リアクション
        addEmojiReactionMenu(builder, status, checker, data)

        // カスタム絵文字を表示
        val collectCustomEmojis = collectCustomEmojis(status)
        // Shown only when at least one emoji with a url was collected; it reuses the reaction
        // drawable.
        if (collectCustomEmojis.isNotEmpty()) {
            val icon = MenuIcon(emojiReactionDrawable)
            builder.addMenu(icon, f.getString(R.string.menu_show_custom_emojis) + "...") {

                // Resolved through Koin on the fragment at tap time; the callback dumps the chosen
                // emoji together with status.
                val customEmojiPickerProvider: CustomEmojiPickerProvider by f.inject()
                customEmojiPickerProvider.showEmojiPropertyDialog(f.requireActivity(), this.logger, 0, collectCustomEmojis, { emoji ->
                    DumpJsonOfEmojiForDebugPresenter(f).dump(emoji, status)
                })
            }
        }

        // 会話を表示
        builder.addMenuByAction(MenuActionType.ShowConversation) {
            LaunchMstMainActivityPresenter(f.fennoRiaActivity!!, viewModel.tabAccountIdWIN).showConversation(status)
        }

        // 周辺のトゥートを検索
        addSearchAroundTootsMenu(builder, data, account, paneInfo)

        // 「他アカウントで開く」を表示
        val candidateAccounts = pagerFragmentViewModel.accountRepository.getAccounts().filter {
            it.accountIdWIN != myAccountIdWIN   // 表示中のアカウント以外
                    && listOf(ServiceType.Mastodon, ServiceType.Misskey).contains(it.serviceType)
        }
        // Candidates are every Mastodon or Misskey account except the tab's own. Example: a tab on
        // Mastodon account A, plus Misskey B and an account on another service, leaves only B.
        if (candidateAccounts.isNotEmpty()) {
            builder.addMenu(MenuIcon(TPIcons.openByOtherAccount), R.string.menu_open_by_other_account) {
                ShowNoteTootByOtherAccountPresenter(viewModel).showNoteTootByOtherAccount(status.getUrl(), candidateAccounts)
            }
        }

        // 「ＲＴしたユーザの表示」
        if (status.getReblogsCount() >= 1) {
            // The item appears only when the boost counter is at least 1; the favorited-users item
            // below uses the same rule.
            val title = f.getString(R.string.menu_show_rt_users_mastodon)
            builder.addMenu(MenuIcon(TPIcons.viewRetweet), title) {
                MstBoostPresenter(viewModel).showBoostUsers(status)
            }
        }

        // 「お気に入りしたユーザの表示」
        if (status.getFavouritesCount() >= 1) {
            builder.addMenu(MenuIcon(MaterialDesignIconic.Icon.gmi_star, FuncColor.view),
                R.string.menu_show_favorite_users_favorite) {
                ShowMstFavoritedUsersPresenter(f).showFavoritedUsers(status)
            }
        }

        // デザインURLのインポート
        val designUrls = StringUtil.extractMatchStrings("href=\"([^\"]+)\"", status.getContent())
        // href values pulled from the HTML content are unescaped, nulls dropped, and each URL
        // matching the design pattern gets its own import item, so two matching links add two
        // items.
        designUrls.mapNotNull { StringUtil.unescapeHtmlSpecialChars(it) }.forEach { url ->
            if (C.DESIGN_TWEET_URL_PATTERN.containsMatchIn(url)) {
                builder.addMenuByAction(MenuActionType.ImportDesign) {
                    tpi.mainUseCaseProvider.showImportDesignConfirmDialog(tpi, url)
                }
            }
        }

        logger.add("before addUserItems")
        // ユーザ項目
        val mstClickMenuDelegate = MstClickMenuDelegate(f, mastodonFragmentViewModel)
        mstClickMenuDelegate.addUserItems(builder, account, status, data)
        logger.add("after addUserItems")

        // リストメンバーから削除
        if (paneInfo.type == PaneType.MST_LIST_MEMBER || (paneInfo.type == PaneType.MST_LIST && !isBoost(data))) {
            // In a list-member pane this always appears. In a list pane it only appears for
            // non-boost entries. The author may be null here.
            builder.addMenu(MenuIcon(TPIcons.delete), R.string.menu_delete_user_from_list) {
                MstListMemberPresenter(f, mastodonFragmentViewModel).confirmRemoveListMember(account)
            }
        }

        // ブロックリストからのアンブロック
        if (paneInfo.type == PaneType.MST_BLOCKS) {
            // After unblocking, the callback fires the force-reload event so the blocks pane
            // refreshes.
            builder.addMenuByAction(MenuActionType.UnblockUserDots) {
                MstBlockUserPresenter(viewModel).confirmUnblockUser(account) {
                    pagerFragmentViewModel.doForceReloadEvent.call()
                }
            }
        }

        // ＵＲＬのメディア機能
        mstClickMenuDelegate.addURLMediaItems(builder, status)

        // ハッシュタグ項目
        mstClickMenuDelegate.addHashtagItems(builder, status)

        // 「ツイートを削除」
        if (isMyToot) {
            builder.addMenuByAction(MenuActionType.Delete) {
                MstDeleteTootPresenter(viewModel).deleteToot(status)
            }
        }

        // ブラウザで開くを表示
        builder.addMenuByAction(MenuActionType.OpenBrowser) {
            viewModel.withActivity { it.openExternalBrowser(status.getUrl()) }
        }

        // ユーザに色をつける
        if (account != null) {
            // Color labels need an author and are keyed with the tab account's instance name.
            builder.addColorLabelItem(
                    tpi, tpi.mainUseCaseProvider, pagerFragmentViewModel.getTabAccountInstanceName(), account.toUserWrap)
        }

        // share helper
        builder.addMenu(MenuIcon(TPIcons.shareWithOtherApps), R.string.menu_share_post_mastodon) {
            // A tap shares directly; the right-hand list icon first opens the share pattern
            // selector and shares after a pattern is chosen.
            ShareMstTootUseCase(viewModel).share(status)
        }.setRightIcon(TPIcons.listIcon) {
            val patternSelector = SharePatternSelector(viewModel)
            patternSelector.show { ShareMstTootUseCase(viewModel).share(status) }
        }

        // 「コピー」メニュー
        builder.addMenuByAction(MenuActionType.CopyContent) {
            MstSelectCopyContentPresenter(viewModel).selectCopyContent(status, account)
        }

        // 翻訳
        builder.addMenu(MenuIcon(com.fennoria.core.R.drawable.ic_g_translate_4285f4_36dp),
                f.getString(R.string.menu_translate)) {
            MstTranslationPresenter(viewModel).translateStatusWithConfirm(status)
        }

        builder.setView(view)
        logger.add("after setAdapter")

        // ボトムボタン部描画
        mBottomShortcutButtonPresenter.setRenderingData(
            TootClickMenuBottomShortcutButtonPresenter.RenderingData(
                rootView = view,
                data = data,
                status = status,
                account = account,
                canBoost = canBoost,
                boostedByMe = boostedByMe
            )
        )
        // The rendering data must be set right before this call, because the same button presenter
        // is reused for every post.
        mBottomShortcutButtonPresenter.setupBottomShortcutButtons()
        logger.add("after setup shortcut buttons")

        // 表示
        mDialog = builder.create()
        mDialog.show()
        logger.add("after show")
        // The dialog becomes the fragment's current dialog, the same fragment whose
        // safeCloseCurrentDialog the items call.
        f.setCurrentDialog(mDialog)
    }

    /**
     * Assigned by both dialog paths just before it is shown, so it holds the most recently built
     * menu.
     */
    private lateinit var mDialog: IconAlertDialog

    /**
     * メインアカウントでメニュー表示する
     */
    private fun showMenuAsMainAccount(status: Status) {
        // Resolves the post on the main account's instance; the full menu is then built from the
        // resolved copy.
        f.lifecycleScope.launch {
            val context = f.requireContext()
            val lookupFromInstance = f.accountProvider.getMainAccountIdWIN()

            logger.dd { "start: $lookupFromInstance" }
            val delegate = MstStatusLookupDelegate(logger, context)
            val statusFromOtherServer = delegate.findStatusOnOtherInstance(status, lookupFromInstance)
            // A failed lookup only shows a short toast and no menu.
            if (statusFromOtherServer == null) {
                logger.dd { "lookup failed" }
                Toast.makeText(context, R.string.cannot_resolve_target_toot, Toast.LENGTH_SHORT).show()
                return@launch
            }
            logger.dd { "lookup done: ${statusFromOtherServer.getUrl()}" }

            // popup menu
            val newStatus = statusFromOtherServer
            val newAccount = newStatus.getAccount()
            // The resolved status serves as both data and status, with its own account as author.
            showAsync(newStatus, newStatus, newAccount)
        }
    }

    /**
     * A short menu for virtual-account panes: URL media, browser, share and, when a main account
     * exists, a way to act from it.
     */
    private fun showVirtualAccount(status: Status, account: Account?) {
        val logger = SplitTimeLogger()
        val tpi = f.fennoRiaActivity ?: return
        val builder = tpi.createIconAlertDialogBuilderFromIconProvider()
        logger.add("before inflate")
        val inflater = tpi.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams")
        val view = inflater.inflate(com.fennoria.core.R.layout.dialog_timeline_click_menu, null)
        logger.add("inflated")

        prepareTitleArea(account, view)

        val mstClickMenuDelegate = MstClickMenuDelegate(f, mastodonFragmentViewModel)

        // ＵＲＬのメディア機能
        mstClickMenuDelegate.addURLMediaItems(builder, status)

        // ブラウザで開くを表示
        builder.addMenuByAction(MenuActionType.OpenBrowser) {
            f.fennoRiaActivity?.openExternalBrowser(status.getUrl())
        }

        // シェア
        builder.addMenu(MenuIcon(TPIcons.shareWithOtherApps), R.string.menu_share_post_mastodon) {
            ShareMstTootUseCase(viewModel).share(status)
        }

        // メインアカウントから開く
        val mainAccountIdWIN = f.accountProvider.getMainAccountIdWIN()
        // The main-account item is added only when the main account id is not the default one.
        if (mainAccountIdWIN.isNotDefaultAccountId()) {
            builder.addMenu(MenuIcon(TPIcons.accounts), R.string.menu_act_from_main_account) {
                showMenuAsMainAccount(status)
            }
        }

        // The bottom shortcut wrapper is hidden after the view is attached, so no shortcut buttons
        // show in this menu.
        builder.setView(view)
        logger.add("after setAdapter")

        // ボトムボタン部分は非表示
        view.findViewById<View>(com.fennoria.core.R.id.bottom_shortcut_buttons_wrapper).visibility = View.GONE

        // 表示
        mDialog = builder.create()
        mDialog.show()
        logger.add("after show")
        f.setCurrentDialog(mDialog)
    }

    /**
     * The entry point for a tap on a post. For virtual accounts data is not used at all.
     */
    @SuppressLint("InflateParams")
    fun show(
            data: Status,
            status: Status,
            account: Account?,
    ) {
        // The launch is needed because showAsync is a suspend function. The pane's virtual-account
        // flag picks the short or full menu.
        viewModel.coroutineScope.launch {
            if (pagerFragmentViewModel.isMastodonVirtualAccount) {
                showVirtualAccount(status, account)
            } else {
                showAsync(data, status, account)
            }
        }
    }
}
