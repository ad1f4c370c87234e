/*
 * Runs the row of shortcut buttons under a Bluesky post's tap menu. It decides which shortcut
 * actions apply, picks each button's icon and label from the post's current state, and sets tap
 * and long-tap handlers. setRenderingData must be called first, because the lazy delegate and
 * every handler read mRenderingData. The delegate calls back into isEnableFunction,
 * setupBottomShortcutButton and resolveIconDescription to lay the buttons out. A tap dispatches
 * the action through BlueskyActionTapExDispatcher and closes the current dialog; a long tap opens
 * a menu to rerun the action or configure the button, and cancelling that menu rebuilds the
 * buttons.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.fennoria.ui_core.domain.ButtonIconDescription
import com.fennoria.ui_core.domain.MenuActionProvider
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.toButtonIconDescription
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TapExAction
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_bsky.timeline.BlueskyActionTapExDispatcher
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_core.presenter.ClickMenuBottomShortcutButtonPresenterDelegate
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPImageUtil
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class FeedClickMenuBottomShortcutButtonPresenter(private val f: BsTimelineFragment) {
    /**
     * Snapshot of the post being shown: repostedByMe chooses the repost icon, and user may be null
     * and is passed unchanged to the dispatcher.
     */
    data class RenderingData(
        val layout: View,
        val status: FeedDefsFeedViewPost,
        val user: ActorDefsProfileViewBasic?,
        val repostedByMe: Boolean,
    )

    /**
     * Reading this before setRenderingData throws UninitializedPropertyAccessException, so every
     * method below depends on that call having happened.
     */
    private lateinit var mRenderingData: RenderingData
    fun setRenderingData(renderingData: RenderingData) {
        mRenderingData = renderingData
    }

    /**
     * Built on first access, so it keeps the layout from whichever RenderingData was set at that
     * moment; later setRenderingData calls change the post the callbacks read, but not this
     * layout.
     */
    private val delegate: ClickMenuBottomShortcutButtonPresenterDelegate by lazy {
        val layout = mRenderingData.layout
        ClickMenuBottomShortcutButtonPresenterDelegate(
            f,
            layout,
            TPConfig.tapMenuButtonConfigForBluesky,
            this::isEnableFunction,
            this::setupBottomShortcutButton,
            this::resolveIconDescription,
        )
    }
    private val logger = f.logger

    /**
     * Returns false for null, for BOOKMARK, EMOJI_REACTION and TWICCA_PLUGIN, and for the NONE,
     * BLANK and INVALID placeholders; these are exactly the actions whose click branch below does
     * nothing. The when has no else, so a new enum value is a compile error here and in
     * resolveIconDescription.
     */
    internal fun isEnableFunction(action: TapMenuShortcutButtonAction?): Boolean {
        if (action == null) return false
        return when (action) {
            TapMenuShortcutButtonAction.REPLY -> true
            TapMenuShortcutButtonAction.RETWEET -> true
            TapMenuShortcutButtonAction.QUOTE -> true
            TapMenuShortcutButtonAction.FAVORITE -> true
            TapMenuShortcutButtonAction.BOOKMARK -> false
            TapMenuShortcutButtonAction.EMOJI_REACTION -> false
            TapMenuShortcutButtonAction.SHARE_TWEET -> true
            TapMenuShortcutButtonAction.CONVERSATION -> true
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> false
            TapMenuShortcutButtonAction.COPY -> true
            TapMenuShortcutButtonAction.OPEN_BROWSER -> true
            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> true
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> true
            TapMenuShortcutButtonAction.TRANSLATE -> true
            TapMenuShortcutButtonAction.NONE -> false
            TapMenuShortcutButtonAction.BLANK -> false
            TapMenuShortcutButtonAction.INVALID -> false
        }
    }

    /**
     * Calls requireContext, so it throws if the fragment is not attached. Each action that
     * isEnableFunction rejects gets the blank image with an empty description.
     */
    internal fun resolveIconDescription(action: TapMenuShortcutButtonAction): ButtonIconDescription {
        val context = f.requireContext()
        return when (action) {
            TapMenuShortcutButtonAction.REPLY -> MenuActionProvider.getAction(MenuActionType.Reply, context).toButtonIconDescription(context)
            TapMenuShortcutButtonAction.RETWEET -> {
                // Toggle case: a post reposted by this user shows the DeleteRepost icon and label
                // instead of Repost.
                if (mRenderingData.repostedByMe) {
                    MenuActionProvider.getAction(MenuActionType.DeleteRepost, context).toButtonIconDescription(context)
                } else {
                    MenuActionProvider.getAction(MenuActionType.Repost, context).toButtonIconDescription(context)
                }
            }
            TapMenuShortcutButtonAction.QUOTE -> MenuActionProvider.getAction(MenuActionType.Quote, context).toButtonIconDescription(context)
            TapMenuShortcutButtonAction.FAVORITE -> {
                // A non-null viewer.like means the post is already liked; a null viewer also
                // counts as not liked and shows BsLike.
                val status = mRenderingData.status.post
                if (status.viewer?.like != null) {
                    MenuActionProvider.getAction(MenuActionType.BsRemoveLike, context).toButtonIconDescription(context)
                } else {
                    MenuActionProvider.getAction(MenuActionType.BsLike, context).toButtonIconDescription(context)
                }
            }
            TapMenuShortcutButtonAction.BOOKMARK -> ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
            TapMenuShortcutButtonAction.EMOJI_REACTION -> ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
            TapMenuShortcutButtonAction.SHARE_TWEET -> MenuActionProvider.getAction(MenuActionType.SharePost, context).toButtonIconDescription(context)
            TapMenuShortcutButtonAction.CONVERSATION -> MenuActionProvider.getAction(MenuActionType.ShowConversation, context).toButtonIconDescription(context)
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
            TapMenuShortcutButtonAction.COPY -> MenuActionProvider.getAction(MenuActionType.CopyContent, context).toButtonIconDescription(context)
            TapMenuShortcutButtonAction.OPEN_BROWSER -> MenuActionProvider.getAction(MenuActionType.OpenBrowser, context).toButtonIconDescription(context)
            // Built inline rather than from MenuActionProvider so the label uses the
            // Bluesky-specific search string.
            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> ButtonIconDescription(
                TPIcons.searchAroundTweets.toDrawable(context),
                f.getString(R.string.menu_search_around_posts_bluesky)
            )
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> MenuActionProvider.getAction(MenuActionType.OpenBlueskyOfficialApp, context).toButtonIconDescription(context)
            TapMenuShortcutButtonAction.TRANSLATE -> MenuActionProvider.getAction(MenuActionType.TranslatePost, context).toButtonIconDescription(context)
            TapMenuShortcutButtonAction.NONE -> ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
            TapMenuShortcutButtonAction.BLANK -> ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
            TapMenuShortcutButtonAction.INVALID -> ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
        }
    }

    /**
     * Returns without touching the button when context is null. buttonResId is only carried
     * through to the long-tap menu.
     */
    internal fun setupBottomShortcutButton(buttonResId: Int, context: Context?, action: TapMenuShortcutButtonAction, button: ImageButton) {
        if (context == null) return
        val desc = resolveIconDescription(action)
        // A ready drawable wins; otherwise the resource id is resized to IconSize.DEFAULT_DIP; if
        // neither is set, the button keeps its previous image.
        if (desc.icon.drawable != null) {
            button.setImageDrawable(desc.icon.drawable)
        } else if (desc.icon.drawableResourceId != null) {
            button.setImageDrawable(TPImageUtil.getResizedDrawable(context, desc.icon.drawableResourceId!!, IconSize.DEFAULT_DIP))
        }
        button.contentDescription = desc.description
        // Each tap builds a new dispatcher from mRenderingData as it is at click time, not as it
        // was when the button was set up. QUOTE is sent as UNOFFICIAL_RT.
        button.setOnClickListener {
            when (action) {
                TapMenuShortcutButtonAction.REPLY -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.REPLY)
                TapMenuShortcutButtonAction.RETWEET -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.RETWEET)
                TapMenuShortcutButtonAction.QUOTE -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.UNOFFICIAL_RT)
                TapMenuShortcutButtonAction.FAVORITE -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.CREATE_FAVORITE)
                TapMenuShortcutButtonAction.BOOKMARK -> Unit
                TapMenuShortcutButtonAction.EMOJI_REACTION -> Unit
                TapMenuShortcutButtonAction.SHARE_TWEET -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.SHARE_TWEET)
                TapMenuShortcutButtonAction.CONVERSATION -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.SHOW_CONVERSATION)
                TapMenuShortcutButtonAction.TWICCA_PLUGIN -> Unit
                TapMenuShortcutButtonAction.COPY -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.COPY)
                TapMenuShortcutButtonAction.OPEN_BROWSER -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.OPEN_BROWSER)
                TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.SEARCH_AROUND_TWEETS)
                TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.OPEN_OFFICIAL_APP)
                TapMenuShortcutButtonAction.TRANSLATE -> BlueskyActionTapExDispatcher(f, mRenderingData.status, mRenderingData.user).doAction(TapExAction.TRANSLATE)
                TapMenuShortcutButtonAction.NONE -> Unit
                TapMenuShortcutButtonAction.BLANK -> Unit
                TapMenuShortcutButtonAction.INVALID -> Unit
            }
            // Runs after every branch, including the ones that do nothing, so any tap closes the
            // dialog.
            f.safeCloseCurrentDialog()
        }
        // Returning true consumes the long press so the ordinary click listener does not also
        // fire.
        button.setOnLongClickListener {
            showButtonLongTapMenu(button, buttonResId, action)
            true
        }
    }

    /**
     * Does nothing if the fragment has no activity.
     */
    private fun showButtonLongTapMenu(
        button: ImageButton,
        buttonResId: Int,
        action: TapMenuShortcutButtonAction
    ) {
        logger.dd { "[$buttonResId] ${action.name}" }
        val activity = f.activity ?: return
        // Marks this button as the delegate's target before the menu opens, so the config item
        // below acts on this button.
        delegate.setFunctionButtonActionTarget(buttonResId)
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        when (action) {
            TapMenuShortcutButtonAction.NONE -> { /* 該当なし */ }
            TapMenuShortcutButtonAction.BLANK -> { /* 該当なし */ }
            else -> {
                // 元の機能を実行
                button.contentDescription?.let { orgContentDescription ->
                    builder.addMenu(MenuIcon(button.drawable), orgContentDescription.toString()) {
                        button.performClick()
                        f.safeCloseCurrentDialog()
                    }
                }
            }
        }
        // Shown for every action, NONE and BLANK included, so even an empty slot can be
        // configured.
        builder.addMenu(MenuIcon(TPIcons.config), R.string.config_tap_menu_title) {
            delegate.showTapMenuConfigMenu(buttonResId)
        }
        // Cancelling the menu rebuilds every button through the delegate, not just this one.
        builder.setOnCancelListener { setupBottomShortcutButtons() }
        builder.create().show()
    }

    /**
     * Public entry point. The first call creates the delegate from mRenderingData.layout, so
     * setRenderingData must come before it.
     */
    fun setupBottomShortcutButtons() {
        delegate.setupBottomShortcutButtons()
    }
}
