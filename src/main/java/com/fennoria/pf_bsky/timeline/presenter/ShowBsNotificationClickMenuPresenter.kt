/*
 * Builds and shows the tap menu for one Bluesky notification. The dialog is inflated from a layout
 * whose title area holds the notifying user's handle and avatar. Menu items are added in a fixed
 * order: a search-around item for reposts, the shared user items from BsClickMenuDelegate, a color
 * label and, in debug mode, a debug entry. The finished layout is set as the dialog view and the
 * dialog is shown. A local SplitTimeLogger records timing checkpoints along the way.
 */
package com.fennoria.pf_bsky.timeline.presenter

import C4.i_2 as ImageRequest
import F4.b_2 as RoundedTransformation
import D4.h_2 as Scale

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fennoria.core.R
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.core_bsky.BsNotificationReasonType
import com.fennoria.core_bsky.getCreatedAtAsDate
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.reasonType
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.public_resource.R as PublicR
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.addColorLabelItem

import jp.quasatro.util.SplitTimeLogger
import jp.quasatro.util.TkConfig

import r4.a_2 as ImageLoaders

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class ShowBsNotificationClickMenuPresenter(
    private val f: BsTimelineFragment
) {
    private val logger = f.logger

    /**
     * The item is added only when the record is a repost and its subject cid is already in the
     * cid-to-post cache. In any other case the method returns and the menu simply lacks the item.
     */
    private fun addSearchAroundPostsMenu(
        builder: IconAlertDialogBuilder,
        notification: NotificationListNotificationsNotification
    ) {
        val cid = notification.record.asFeedRepost?.subject?.cid
        val status = cid?.let { BlueskyDBCache.sBsCidToPostCache.get(cid) } ?: return

        builder.addMenu(
            MenuIcon(TPIcons.searchAroundTweets), f.getString(PublicR.string.menu_search_around_posts_bluesky)
        ) {
            // The search is anchored on the notifying user, the reposted cid, and the cached
            // post's creation time and author did.
            SearchAroundPostsPresenter(f).startSearch(
                notification.author.toUserBasic, cid, status.getCreatedAtAsDate(), status.author!!.did
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun prepareTitleArea(
        author: ActorDefsProfileViewBasic?,
        dialogLayout: View
    ) {
        // With no author it logs a warning and leaves the title and icon views in their inflated
        // state.
        if (author == null) {
            logger.ww("author is null")
            return
        }
        val titleView = dialogLayout.findViewById<TextView>(R.id.title)
        val sb = SpannableStringBuilder()
        sb.append("@" + author.handleWithoutDefaultDomain)
        titleView.text = sb
        // The title and the icon share one listener, so tapping either of them closes the
        // fragment's current dialog.
        val onClickListener = View.OnClickListener { f.safeCloseCurrentDialog() }
        titleView.setOnClickListener(onClickListener)

        // アイコン
        val userIcon = dialogLayout.findViewById<ImageView>(R.id.userIcon)
        userIcon.setOnClickListener(onClickListener)
        userIcon.isFocusable = false
        val iconUrl = author.avatar
        // The avatar URL is loaded asynchronously into the icon view, so the image appears after
        // the dialog may already be visible.
        val imageLoader = ImageLoaders.imageLoader(userIcon.context)
        val request = ImageRequest.Builder(userIcon.context)
            .data(iconUrl)
            .target(userIcon)
        // A 48-unit icon size is converted to pixels for this context and used for both
        // dimensions, then fitted with Scale.FIT.
        val iconSize = IconSize(48).toPixel(f.requireContext())
        request.size(iconSize, iconSize)
        request.scale(Scale.FIT)
        // The rounded transformation is applied only while the rounded-thumbnail setting is on.
        if (TPConfig.useRoundedThumbnail.value) {
            request.transformations(RoundedTransformation())
        }
        imageLoader.enqueue(request.build())
    }

    @Suppress("LongMethod")
    fun showClickMenu(notification: NotificationListNotificationsNotification) {
        logger.dd { "[" + notification.cid + "]" }
        // This returns without showing anything if the fragment has no activity, for example when
        // it is detached.
        val activity = f.activity ?: return

        // This local logger shadows the fragment logger, so the add calls below record split times
        // rather than fragment log lines.
        val logger = SplitTimeLogger()
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        logger.add("before inflate")
        // The view is inflated with a null parent because the dialog builder takes it through
        // setView.
        val dialogLayout = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.dialog_timeline_click_menu, null)
        logger.add("inflated")

        val author = notification.author.toUserBasic
        this.prepareTitleArea(author, dialogLayout)

        @Suppress("MagicNumber")
        if (notification.reasonType == BsNotificationReasonType.Repost) {
            addSearchAroundPostsMenu(builder, notification)
        }

        logger.add("before addUserItems")
        BsClickMenuDelegate(f, f.viewModel).addUserMenu(builder, author)
        logger.add("after addUserItems")

        // 色ラベル
        builder.addColorLabelItem(
            activity,
            f.mainUseCaseProvider,
            f.pagerFragmentViewModel.getTabAccountInstanceName(),
            author.toUserWrap
        )

        // debug
        if (TkConfig.debugMode) {
            builder.addMenuByAction(MenuActionType.Debug) {
                ShowBsNotificationDebugMenuPresenter(f).showDebugMenu(notification)
            }
        }

        // show dialog
        builder.setView(dialogLayout)
        // This checkpoint is taken after setView.
        logger.add("after setAdapter")
        // The layout's bottom shortcut button row is hidden for this menu.
        dialogLayout.findViewById<View>(R.id.bottom_shortcut_buttons_wrapper).apply {
            visibility = View.GONE
        }
        val dialog = builder.create()
        dialog.show()
        logger.add("after show")
    }
}
