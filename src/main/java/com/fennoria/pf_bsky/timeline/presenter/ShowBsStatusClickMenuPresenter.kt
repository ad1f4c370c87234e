/*
 * Builds and shows the tap menu for one Bluesky feed post on the timeline. It inflates a dialog
 * layout and fills its title area with the author's handle and avatar. It then appends entries to
 * an icon dialog builder in a fixed order, choosing each entry from the post's state: own post,
 * repost and like state, counts, thread gate, quote permission and link facets. User, URL, media
 * and hashtag entries are delegated to BsClickMenuDelegate. Finally it wires the bottom shortcut
 * buttons, creates and shows the dialog, and registers it with the fragment so the many actions
 * calling safeCloseCurrentDialog can dismiss it.
 */
package com.fennoria.pf_bsky.timeline.presenter

import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.likedByMe
import com.fennoria.core_bsky.repostedByMe
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.presenter.OpenBlueskyOfficialAppPresenter
import com.fennoria.domain.IconSize
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons
import com.fennoria.domain_bsky.isPinned
import com.fennoria.domain_bsky.isRepost
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.util.ThreadGateUtil
import com.fennoria.pf_core.SharePatternSelector
import com.fennoria.public_resource.R
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.addColorLabelItem
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

/**
 * Every action builds a fresh presenter bound to the same fragment f, so this class keeps only the
 * last dialog and the reused shortcut-button presenter as state.
 */
class ShowBsStatusClickMenuPresenter(private val f: BsTimelineFragment) {
    /**
     * Assigned only at the end of showClickMenu, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDialog: IconAlertDialog
    /**
     * Created once per instance and reused on every call; setRenderingData must run before
     * setupBottomShortcutButtons each time so the buttons act on the current post.
     */
    private val mBottomShortcutButtonPresenter =
        FeedClickMenuBottomShortcutButtonPresenter(f)

    private val logger: MyLogger = f.logger

    /**
     * Returns without showing anything if the fragment is not attached to an activity. The order
     * of the addMenu calls below is the order the entries appear in.
     */
    fun showClickMenu(status: FeedDefsFeedViewPost) {
        logger.dd { "[${status.post.cid}]" }
        val activity = f.activity ?: return
        val stl = SplitTimeLogger()
        val adb = createIconAlertDialogBuilderFromIconProvider(activity)

        stl.add("before inflate")
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent because the view is handed to the dialog through setView just
        // before create.
        val layout = inflater.inflate(com.fennoria.core.R.layout.dialog_timeline_click_menu, null)
        stl.add("inflated")

        // for general items

        val author = status.post.author
        prepareTitleArea(author, layout)

        val accountCount = f.accountRepository.getAccountCount(ServiceType.Bluesky)
        // Compares the post author's DID with the tab's account id, so a null author yields false
        // and hides the pin and delete entries.
        val isMyToot = author?.did == f.tabAccountId.rawValue

        // ピン留め
        if (isMyToot && !isRepost(status) && status.reply == null) {
            val viewer = status.post.viewer
            // Either the repost-aware isPinned check or the viewer's pinned flag is enough to
            // offer unpin instead of pin.
            if (isPinned(status) || viewer?.pinned == true) {
                // ピン外し
                adb.addMenu(MenuIcon(TPIcons.unpinToot), R.string.menu_unpin_post) {
                    BsPinPresenter(f).unpinPost(status)
                }
            } else {
                adb.addMenu(MenuIcon(TPIcons.pinToot), R.string.menu_pin_post) {
                    BsPinPresenter(f).pinPost(status)
                }
            }
        }

        // スレッドゲート情報の表示
        val threadgate = status.post.threadgate
        // The thread gate entry only displays the restriction message built from the gate and the
        // author's handle; tapping it does nothing.
        if (threadgate != null) {
            val author = "@" + (status.post.author?.handleWithoutDefaultDomain)
            val content = ThreadGateUtil().toRestrictionMessage(threadgate, author, activity)
            adb.addMenu(MenuIcon(TPIcons.transparent), content) {
                // nop
            }
        }

        // reply
        adb.addMenuByAction(MenuActionType.Reply) {
            ShowBsReplyActivityPresenter(f).showReplyActivityWithThreadgateCheck(status)
        }
        stl.add("after addReplyMenu")

        // repost
        val retweeted = status.post.repostedByMe
        // The repost state picks the remove or the add entry. Either way, a right list icon for
        // choosing which account reposts appears only when two or more Bluesky accounts are
        // registered.
        if (retweeted) {
            adb.addMenuByAction(MenuActionType.DeleteRepost) {
                BsRepostPresenter(f).removeRepostWithConfirmDialogIfNeeded(status)
                f.safeCloseCurrentDialog()
            }.apply {
                if (accountCount >= 2) {
                    setRightIcon(TPIcons.listIcon) {
                        BsRepostPresenter(f).showAccountListAndRepost(status)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        } else {
            adb.addMenuByAction(MenuActionType.Repost) {
                BsRepostPresenter(f).repostWithConfirmDialogIfNeeded(status)
                f.safeCloseCurrentDialog()
            }.apply {
                if (accountCount >= 2) {
                    setRightIcon(TPIcons.listIcon) {
                        BsRepostPresenter(f).showAccountListAndRepost(status)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        }

        // A null viewer counts as embedding allowed; when embedding is disabled, a disabled quote
        // entry with no action is shown instead.
        val isEmbeddingDisabled = status.post.viewer?.embeddingDisabled == true
        if (isEmbeddingDisabled) {
            adb.addMenuByAction(MenuActionType.QuoteDisabled) {
                // nop
            }
        } else {
            adb.addMenuByAction(MenuActionType.Quote) {
                BsQuoteStatusPresenter(f).startQuote(status)
                f.safeCloseCurrentDialog()
            }
        }

        // fab
        val favorited = status.post.likedByMe
        // Mirrors the repost block: liked state selects remove or like, and the account-picker
        // icon needs at least two Bluesky accounts.
        if (favorited) {
            adb.addMenuByAction(MenuActionType.BsRemoveLike) {
                BsLikePresenter(f).removeLikeWithConfirmDialogIfNeeded(status)
                f.safeCloseCurrentDialog()
            }.apply {
                if (accountCount >= 2) {
                    setRightIcon(TPIcons.listIcon) {
                        BsLikePresenter(f).showAccountListAndFavorite(status)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        } else {
            adb.addMenuByAction(MenuActionType.BsLike) {
                BsLikePresenter(f).likeWithConfirmDialogIfNeeded(status)
                f.safeCloseCurrentDialog()
            }.apply {
                if (accountCount >= 2) {
                    setRightIcon(TPIcons.listIcon) {
                        BsLikePresenter(f).showAccountListAndFavorite(status)
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        }

        // A null reply count becomes 0; for 3 replies the suffix is "(3)", and for 0 it is empty.
        val replyCount = status.post.replyCount?.toInt() ?: 0
        val replyCountStr =  if (replyCount >= 1) "($replyCount)" else ""
        // show conversation(reply)
        adb.addMenuByAction(MenuActionType.ShowConversation, replyCountStr) {
            // The activity is force-unwrapped at tap time, so a detached fragment throws here.
            LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showConversation(status.post)
        }
        // 周辺の投稿を検索
        addSearchAroundPostsMenu(adb, status)
        // 【他n件】
        val repostCount = status.post.repostCount ?: 0
        // Each counter entry appears only when its count is at least 1 and shows it as a suffix,
        // e.g. 5 reposts gives "(5)".
        if (repostCount >= 1) {
            adb.addMenuByAction(MenuActionType.ShowRepostedUsers, "($repostCount)") {
                ShowBsRepostUsersPresenter(f).showRepostUsers(status)
            }
        }
        val quoteCount = status.post.quoteCount ?: 0
        if (quoteCount >= 1) {
            adb.addMenuByAction(MenuActionType.ShowQuotedPosts, "($quoteCount)") {
                LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showQuotedPosts(status.post)
            }
        }
        // 【他nファボ】
        val likeCount = status.post.likeCount ?: 0
        if (likeCount >= 1) {
            adb.addMenuByAction(MenuActionType.ShowLikedUsers, "($likeCount)") {
                ShowBsLikedUsersPresenter(f).showLikedUsers(status)
            }
        }

        // show "import design" menu if design url found
        status.post.record?.asFeedPost?.facets?.forEach { facet ->
            facet.features?.forEach { feature ->
                val uri = feature.asLink?.uri
                if (uri != null) {
                    if (C.DESIGN_TWEET_URL_PATTERN.matches(uri)) {
                        adb.addMenuByAction(MenuActionType.ImportDesign) {
                            f.mainUseCaseProvider.showImportDesignConfirmDialog(activity, uri)
                        }
                    }
                }
            }
        }

        // others
        stl.add("before addUserItems")
        // Delegated entries follow the fixed entries; the timing mark between them separates the
        // cost of the user items.
        BsClickMenuDelegate(f, viewModel = f.viewModel).apply {
            addUserItems(adb, author, status)
            stl.add("after addUserItems")
            addURLMediaItems(adb, status)
            addHashtagItems(adb, status)
        }

        // Delete is shown for any post whose author is the tab account, independent of repost or
        // reply state.
        if (isMyToot) {
            adb.addMenuByAction(MenuActionType.Delete) {
                BsDeletePostPresenter(f).deletePost(status)
            }
        }
        adb.addMenuByAction(MenuActionType.OpenBrowser) {
            f.fennoRiaActivity?.openExternalBrowser(status.url)
        }
        adb.addMenuByAction(MenuActionType.OpenBlueskyOfficialApp) {
            OpenBlueskyOfficialAppPresenter(f.requireContext(), f.logger).openBlueskyAppWithConfirm(status.post)
        }
        // The color label entry needs the author's user data, so it is skipped when the author is
        // null.
        if (author != null) {
            val instanceName = f.pagerFragmentViewModel.tabAccountInstanceName
            adb.addColorLabelItem(activity, f.mainUseCaseProvider, instanceName, author.toUserWrap)
        }
        // share
        adb.addMenuByAction(MenuActionType.SharePost) {
            // A plain tap shares directly; the right icon first lets the user pick a share
            // pattern, then shares.
            ShareBsStatusUseCase(f).share(status)
            f.safeCloseCurrentDialog()
        }.setRightIcon(TPIcons.listIcon) {
            SharePatternSelector(f.viewModel).show {
                ShareBsStatusUseCase(f).share(status)
            }
        }
        // copy
        adb.addMenuByAction(MenuActionType.CopyContent) {
            BsSelectCopyContentPresenter(f).selectCopyContent(status, author)
        }
        // Translation is offered only when the record is an actual FeedPost instance.
        if (status.post.record is FeedPost) {
            // translate
            adb.addMenuByAction(MenuActionType.TranslatePost) {
                BsTranslationPresenter(f).translateStatusWithConfirm(status)
            }
        }

        adb.setView(layout)
        stl.add("after setAdapter")

        // Passes the inflated layout and the repost state so the shortcut buttons render against
        // the same post as the menu.
        mBottomShortcutButtonPresenter.setRenderingData(FeedClickMenuBottomShortcutButtonPresenter.RenderingData(
            layout,
            status,
            author,
            retweeted,
        ))
        mBottomShortcutButtonPresenter.setupBottomShortcutButtons()
        stl.add("after setup shortcut buttons")

        mDialog = adb.create()

        mDialog.show()
        stl.add("after show")

        // Registering the dialog is what lets the actions above and the title taps close it
        // through safeCloseCurrentDialog.
        f.setCurrentDialog(mDialog)
    }

    /**
     * Gathers the search targets once and reuses the result in both click handlers. With exactly
     * one user, a plain entry is added; with zero or several, a right list icon lets the user pick
     * whose surrounding posts to search. Only the multi-user variant closes the dialog after
     * starting the search.
     */
    private fun addSearchAroundPostsMenu(adb: IconAlertDialogBuilder, status: FeedDefsFeedViewPost) {
        val searchAroundPostsPresenter = SearchAroundPostsPresenter(f)
        val gatherRet = searchAroundPostsPresenter.gatherAroundSearchTarget(status)
        val origTitleText = f.getString(R.string.menu_search_around_posts_bluesky)
        if (gatherRet.users.size == 1) {
            adb.addMenu(MenuIcon(TPIcons.searchAroundTweets), origTitleText) {
                searchAroundPostsPresenter.startSearch(gatherRet)
            }
        } else {
            adb.addMenu(MenuIcon(TPIcons.searchAroundTweets), origTitleText) {
                searchAroundPostsPresenter.startSearch(gatherRet)
                f.safeCloseCurrentDialog()
            }.setRightIcon(TPIcons.listIcon) {
                searchAroundPostsPresenter.selectSearchAroundPostsUser(gatherRet.users, gatherRet.statuses)
                f.safeCloseCurrentDialog()
            }
        }
    }

    /**
     * With a null author, it logs a warning and leaves the title and icon views as inflated.
     * Tapping the handle or the avatar only closes the dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun prepareTitleArea(author: ActorDefsProfileViewBasic?, layout: View) {
        if (author == null) {
            logger.ww("author is null")
            return
        }
        layout.findViewById<TextView>(com.fennoria.core.R.id.title).apply {
            val ssb = SpannableStringBuilder()
            ssb.append("@" + author.handleWithoutDefaultDomain)
            text = ssb
            setOnClickListener {
                f.safeCloseCurrentDialog()
            }
        }
        layout.findViewById<ImageView>(com.fennoria.core.R.id.userIcon).apply {
            setOnClickListener {
                f.safeCloseCurrentDialog()
            }
            // Not focusable, so the avatar does not take focus from the menu entries.
            isFocusable = false
            val imageUrl = author.avatar
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this)
                .apply {
                    // Requests a square image of 48 converted to pixels for the current context,
                    // cropped to a circle only when rounded thumbnails are enabled in the config.
                    val size = IconSize(48).toPixel(f.requireContext())
                    size(size, size)
                    scale(Scale.FIT)
                    if (TPConfig.useRoundedThumbnail.value) {
                        transformations(CircleCropTransformation())
                    }
                }
                .build()
            // Enqueuing is asynchronous, so the avatar may appear after the dialog is already
            // shown.
            imageLoader.enqueue(request)
        }
    }
}
