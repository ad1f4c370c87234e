/*
 * Builds the row of shortcut buttons at the bottom of a Misskey note's tap menu and runs the note
 * action tied to each button. ClickMenuBottomShortcutButtonPresenterDelegate owns the layout and
 * the per-slot configuration; this class gives it three callbacks: which actions are enabled,
 * which icon and label each action shows, and how to wire one button. setRenderingData must be
 * called before setupBottomShortcutButtons or any long tap, because the lazy delegate and every
 * callback read mRenderingData. Clicks pass the stored note data to a new
 * MisskeyActionTapExDispatcher and then close the current dialog. Long taps open a small menu that
 * repeats the action or opens the tap-menu configuration.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Context
import android.view.View
import android.widget.ImageButton

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.IconSize
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TapExAction
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.presenter.ClickMenuBottomShortcutButtonPresenterDelegate
import com.fennoria.pf_fediverse.mky_timeline.MisskeyActionTapExDispatcher
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.ButtonIconDescription
import com.fennoria.ui_core.domain.MenuActionProvider
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.toButtonIconDescription

import entity.FoundNote
import entity.MisskeyEmoji
import misskey4j.entity.User

class NoteClickMenuBottomShortcutButtonPresenter(
    private val fragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val misskeyCachedEmojiMap: Map<String, MisskeyEmoji>
) {
    /**
     * Shared with the fragment; used only to trace long taps with the slot index and action name.
     */
    private val logger = fragment.logger

    /**
     * Built on first access, so it reads mRenderingData.layout then and keeps that layout for its
     * lifetime; a later setRenderingData changes the data seen by the callbacks but not the
     * delegate's layout. Touching it before setRenderingData throws
     * UninitializedPropertyAccessException.
     */
    private val delegate by lazy {
        ClickMenuBottomShortcutButtonPresenterDelegate(
            fragment,
            mRenderingData.layout,
            TPConfig2.tapMenuButtonConfigForMisskey,
            { action -> isEnableFunction(action) },
            { i, context, action, button -> setupBottomShortcutButton(i, context, action, button) },
            { action -> resolveIconDescription(action) },
        )
    }

    /**
     * Per-note state captured for one menu. data and note are both handed unchanged to the
     * dispatcher. isRenotable and isRenotedByMe choose the RETWEET and QUOTE icons. reloadTargetId
     * is only forwarded to the dispatcher.
     */
    data class RenderingData(
        val layout: View,
        val data: FoundNote,
        val note: FoundNote,
        val user: User?,
        val isRenotable: Boolean,
        val isRenotedByMe: Boolean,
        val reloadTargetId: String,
    )

    /**
     * Gives the delegate the enabled flag for each action. Null, NONE, BLANK, INVALID,
     * OPEN_OFFICIAL_APP and TWICCA_PLUGIN are disabled; the twelve note actions are enabled. The
     * when is exhaustive, so a new enum value will not compile until it is listed here.
     */
    private fun isEnableFunction(action: TapMenuShortcutButtonAction?): Boolean {
        return when (action) {
            null -> false
            TapMenuShortcutButtonAction.REPLY -> true
            TapMenuShortcutButtonAction.RETWEET -> true
            TapMenuShortcutButtonAction.QUOTE -> true
            TapMenuShortcutButtonAction.BOOKMARK -> true
            TapMenuShortcutButtonAction.FAVORITE -> true
            TapMenuShortcutButtonAction.EMOJI_REACTION -> true
            TapMenuShortcutButtonAction.SHARE_TWEET -> true
            TapMenuShortcutButtonAction.CONVERSATION -> true
            TapMenuShortcutButtonAction.COPY -> true
            TapMenuShortcutButtonAction.OPEN_BROWSER -> true
            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> true
            TapMenuShortcutButtonAction.TRANSLATE -> true
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> false
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> false
            TapMenuShortcutButtonAction.NONE -> false
            TapMenuShortcutButtonAction.BLANK -> false
            TapMenuShortcutButtonAction.INVALID -> false
        }
    }

    /**
     * Maps an action to the icon and label shown on the button; the delegate calls it, and
     * setupBottomShortcutButton calls it again for each button. requireContext throws if the
     * fragment is not attached.
     */
    private fun resolveIconDescription(action: TapMenuShortcutButtonAction): ButtonIconDescription {
        val context = fragment.requireContext()
        return when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                ButtonIconDescription(
                    TPIcons.reply.toDrawable(context),
                    fragment.getString(R.string.menu_reply)
                )
            }

            // Branch order matters: isRenotable is checked first, so if both flags are true the
            // plain renote icon wins. Example: isRenotable=false, isRenotedByMe=true gives the
            // remove-renote icon; both false gives a gray remove-renote icon with the renote
            // label.
            TapMenuShortcutButtonAction.RETWEET -> {
                when {
                    mRenderingData.isRenotable -> {
                        ButtonIconDescription(
                            TPIcons.retweet.toDrawable(context),
                            fragment.getString(R.string.menu_renote)
                        )
                    }
                    mRenderingData.isRenotedByMe -> {
                        ButtonIconDescription(
                            TPIcons.deleteRetweet.toDrawable(context),
                            fragment.getString(R.string.menu_remove_renote)
                        )
                    }
                    else -> {
                        ButtonIconDescription(
                            TPIcons.deleteRetweet.withColor(TPColor.COLOR_GRAY).toDrawable(context),
                            fragment.getString(R.string.menu_renote)
                        )
                    }
                }
            }

            // Uses the shared menu action definitions, so the quote icon and title match other
            // menus; the disabled variant is used when the note cannot be renoted.
            TapMenuShortcutButtonAction.QUOTE -> {
                if (mRenderingData.isRenotable) {
                    MenuActionProvider.getAction(MenuActionType.Quote, context)
                        .toButtonIconDescription(context)
                } else {
                    MenuActionProvider.getAction(MenuActionType.QuoteDisabled, context)
                        .toButtonIconDescription(context)
                }
            }

            // Inside a MKY_CLIP pane the button offers removal from the clip; in every other pane
            // type it offers adding to a clip.
            TapMenuShortcutButtonAction.BOOKMARK -> {
                if (fragment.paneInfo.type != PaneType.MKY_CLIP) {
                    ButtonIconDescription(
                        TPIcons.addNoteToClip.toDrawable(context),
                        fragment.getString(R.string.menu_add_note_to_clip)
                    )
                } else {
                    ButtonIconDescription(
                        TPIcons.removeNoteFromClip.toDrawable(context),
                        fragment.getString(R.string.menu_remove_note_from_clip)
                    )
                }
            }

            // Same pane-based choice as BOOKMARK, keyed on MKY_FAVORITE.
            TapMenuShortcutButtonAction.FAVORITE -> {
                if (fragment.paneInfo.type != PaneType.MKY_FAVORITE) {
                    ButtonIconDescription(
                        TPIcons.addFavorite.toDrawable(context),
                        fragment.getString(R.string.menu_create_favorite_favorite_misskey),
                    )

                } else {
                    ButtonIconDescription(
                        TPIcons.removeFavorite.toDrawable(context),
                        fragment.getString(R.string.menu_remove_favorite_favorite_misskey),
                    )
                }
            }

            // Passes a resource id instead of a drawable, so setupBottomShortcutButton takes its
            // resize branch for this icon.
            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                ButtonIconDescription(
                    TPIcons.emojiReactionDrawableRes,
                    fragment.getString(R.string.menu_emoji_reaction)
                )
            }

            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                ButtonIconDescription(
                    TPIcons.shareWithOtherApps.toDrawable(context),
                    fragment.getString(R.string.menu_share_post_misskey)
                )
            }

            // Takes both icon and title from the shared ShowConversation action instead of local
            // strings.
            TapMenuShortcutButtonAction.CONVERSATION -> {
                val menuAction = MenuActionProvider.getAction(MenuActionType.ShowConversation, context)
                ButtonIconDescription(
                    menuAction.icon.toDrawable(context)!!,
                    menuAction.title
                )
            }

            TapMenuShortcutButtonAction.COPY -> {
                ButtonIconDescription(
                    TPIcons.copy.toDrawable(context),
                    fragment.getString(R.string.menu_copy)
                )
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                ButtonIconDescription(
                    TPIcons.shareWithBrowser.toDrawable(context),
                    fragment.getString(R.string.browser_open_browser_button)
                )
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                ButtonIconDescription(
                    TPIcons.searchAroundTweets.toDrawable(context),
                    fragment.getString(R.string.menu_search_around_posts_misskey),
                )
            }

            // Also a resource id, resized to IconSize.DEFAULT_DIP when the button is set up.
            TapMenuShortcutButtonAction.TRANSLATE -> {
                ButtonIconDescription(
                    com.fennoria.ui_core.R.drawable.ic_g_translate_4285f4_36dp,
                    fragment.getString(R.string.menu_translate),
                )
            }

            // The disabled actions get a blank image and an empty label, so a slot set to one of
            // them stays visually empty.
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
            TapMenuShortcutButtonAction.TWICCA_PLUGIN,
            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.BLANK,
            TapMenuShortcutButtonAction.INVALID,
            -> {
                ButtonIconDescription(
                    com.fennoria.android_core.R.drawable.blank_image,
                    ""
                )
            }
        }
    }

    /**
     * Wires one slot: sets its image and content description, sets a click listener that runs the
     * action, and sets a long-click listener that opens the per-slot menu. i is the slot index and
     * is passed on to the long-tap menu.
     */
    private fun setupBottomShortcutButton(
        i: Int,
        context: Context?,
        action: TapMenuShortcutButtonAction,
        button: ImageButton
    ) {
        // Without a context the button is left exactly as it was, with no icon change and no
        // listeners added.
        if (context == null) return

        // Copied into locals now, so the click listener uses the rendering data current at setup
        // time even if setRenderingData replaces it later.
        val data = mRenderingData.data
        val note = mRenderingData.note
        val user = mRenderingData.user
        val reloadTargetId = mRenderingData.reloadTargetId

        val iconDescription = resolveIconDescription(action)

        // アイコン
        when {
            // A ready drawable is preferred. If neither a drawable nor a resource id is set, the
            // button keeps its previous image.
            iconDescription.icon.drawable != null -> {
                button.setImageDrawable(iconDescription.icon.drawable)
            }

            // Resource-id icons are scaled to IconSize.DEFAULT_DIP through TPImageUtil instead of
            // being shown at their own size.
            iconDescription.icon.drawableResourceId != null -> {
                // リソースからのドローアブルを表示(小さく表示)
                val drawableResId = iconDescription.icon.drawableResourceId!!
                button.setImageDrawable(
                    TPImageUtil.getResizedDrawable(
                        context,
                        drawableResId,
                        IconSize.DEFAULT_DIP
                    )
                )
            }
        }

        // 説明
        button.contentDescription = iconDescription.description

        // タップ
        button.setOnClickListener {
            // Each tap builds a new dispatcher from the snapshot above and maps the shortcut
            // action to a TapExAction. Most keep the same name, but QUOTE maps to UNOFFICIAL_RT,
            // BOOKMARK to ADD_BOOKMARK, FAVORITE to CREATE_FAVORITE, EMOJI_REACTION to
            // ADD_EMOJI_REACTION and CONVERSATION to SHOW_CONVERSATION.
            when (action) {
                TapMenuShortcutButtonAction.REPLY -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.REPLY)
                }

                TapMenuShortcutButtonAction.RETWEET -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.RETWEET)
                }

                TapMenuShortcutButtonAction.QUOTE -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.UNOFFICIAL_RT)
                }

                TapMenuShortcutButtonAction.BOOKMARK -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.ADD_BOOKMARK)
                }

                TapMenuShortcutButtonAction.FAVORITE -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.CREATE_FAVORITE)
                }

                TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.ADD_EMOJI_REACTION)
                }

                TapMenuShortcutButtonAction.SHARE_TWEET -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.SHARE_TWEET)
                }

                TapMenuShortcutButtonAction.CONVERSATION -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.SHOW_CONVERSATION)
                }

                TapMenuShortcutButtonAction.COPY -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.COPY)
                }

                TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.OPEN_BROWSER)
                }

                TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.SEARCH_AROUND_TWEETS)
                }

                TapMenuShortcutButtonAction.TRANSLATE -> {
                    MisskeyActionTapExDispatcher(
                        fragment,
                        viewModel,
                        misskeyCachedEmojiMap,
                        data,
                        note,
                        user,
                        reloadTargetId,
                    ).doAction(TapExAction.TRANSLATE)
                }

                // The disabled actions do nothing here, but the dialog below is still closed.
                TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> Unit
                TapMenuShortcutButtonAction.TWICCA_PLUGIN -> Unit
                TapMenuShortcutButtonAction.NONE -> Unit
                TapMenuShortcutButtonAction.BLANK -> Unit
                TapMenuShortcutButtonAction.INVALID -> Unit
            }

            // Runs after every branch, so any tap on a shortcut button dismisses the current
            // dialog.
            fragment.safeCloseCurrentDialog()
        }

        // ロングタップ
        button.setOnLongClickListener {
            showButtonLongTapMenu(button, i, action)
            // Returning true consumes the long press, so the normal click action does not also
            // run.
            true
        }
    }

    /**
     * Shows the long-tap menu for slot i: an entry that repeats the button's action where that
     * applies, and an entry that opens the tap-menu configuration.
     */
    private fun showButtonLongTapMenu(
        button: ImageButton,
        i: Int,
        action: TapMenuShortcutButtonAction,
    ) {
        logger.dd { "[$i] ${action.name}" }
        // Exits before the delegate is told about the slot if the fragment has no activity.
        val activity = fragment.activity ?: return
        // Records slot i as the target before the dialog opens, so the configuration chosen from
        // this menu applies to this slot.
        delegate.setFunctionButtonActionTarget(i)
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // NONE and BLANK get no repeat entry. Every other action, the remaining disabled ones
        // included, gets one whenever the content description is non-null.
        when (action) {
            TapMenuShortcutButtonAction.NONE -> Unit

            TapMenuShortcutButtonAction.BLANK -> Unit

            else -> {
                val description = button.contentDescription
                if (description != null) {
                    // Reuses the button's current image and description as the entry, so it shows
                    // the same icon state chosen by resolveIconDescription.
                    builder.addMenu(MenuIcon(button.drawable), description.toString()) {
                        // Runs the button's own click listener, which already closes the current
                        // dialog; the call after it closes whatever dialog is current by then.
                        button.performClick()
                        fragment.safeCloseCurrentDialog()
                    }
                }
            }
        }

        // Always added, even for NONE and BLANK, so an empty slot can still be configured from
        // here.
        builder.addMenu(MenuIcon(TPIcons.config), R.string.config_tap_menu_title) {
            delegate.showTapMenuConfigMenu(i)
        }

        // Cancelling the menu rebuilds the whole button row through the delegate.
        builder.setOnCancelListener {
            setupBottomShortcutButtons()
        }
        builder.create().show()
    }

    // レンダリングデータ
    private lateinit var mRenderingData: RenderingData

    /**
     * Must be called before setupBottomShortcutButtons or any long tap. A later call changes what
     * newly set-up buttons use, but listeners that were already set keep their earlier snapshot.
     */
    fun setRenderingData(renderingData: RenderingData) {
        mRenderingData = renderingData
    }

    /**
     * Builds the row through the delegate, which was given isEnableFunction,
     * setupBottomShortcutButton and resolveIconDescription. It is called again when the long-tap
     * menu is cancelled.
     */
    fun setupBottomShortcutButtons() {
        delegate.setupBottomShortcutButtons()
    }
}
