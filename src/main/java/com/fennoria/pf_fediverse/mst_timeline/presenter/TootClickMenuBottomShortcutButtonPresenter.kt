/*
 * Builds the shortcut buttons at the bottom of a Mastodon post's tap menu. Each button gets an
 * icon and description chosen from the status state, a click action and a long-press menu. The
 * caller stores a RenderingData with setRenderingData, then calls setupBottomShortcutButtons,
 * which hands off to a lazily built ClickMenuBottomShortcutButtonPresenterDelegate that receives
 * isEnableFunction, setupBottomShortcutButton and resolveIconDescription as callbacks. All three
 * read the shared mRenderingData, so it must be set before the first setup. Clicks go to Mastodon
 * action presenters or a dispatcher and then close the current dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.lifecycle.lifecycleScope

import com.fennoria.core.domain.ButtonIconDescription
import com.fennoria.core.domain.MenuActionProvider
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.core.domain.toButtonIconDescription
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TapExAction
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.presenter.ClickMenuBottomShortcutButtonPresenterDelegate
import com.fennoria.pf_fediverse.mst_timeline.MastodonActionTapExDispatcher
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TPImageUtil

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * Holds the fragment f and the timeline view model; both are passed on to every presenter or
 * dispatcher created when a button is tapped.
 */
class TootClickMenuBottomShortcutButtonPresenter(
    val f: PagerFragmentImpl,
    val viewModel: TimelineViewModel
) {
    /**
     * Reuses the fragment's logger so long-press traces appear with the fragment's other output.
     */
    private val logger: MyLogger = f.logger

    /**
     * Snapshot of one post for the button callbacks: layout is the view holding the buttons, data
     * and status are the two Status objects passed to the action presenters, user may be null, and
     * the two flags drive the boost and quote icons.
     */
    data class RenderingData(
        val layout: View,
        val data: Status,
        val status: Status,
        val user: Account?,
        val isBoostable: Boolean,
        val isBoostedByMe: Boolean
    )

    /**
     * Set only through setRenderingData; reading it before then throws
     * UninitializedPropertyAccessException, which also applies to the first access of delegate.
     */
    private lateinit var mRenderingData: RenderingData

    /**
     * Created on first use, so it captures mRenderingData.layout at that moment; later
     * setRenderingData calls change what the callbacks read but not the layout the delegate holds.
     */
    private val delegate by lazy {
        ClickMenuBottomShortcutButtonPresenterDelegate(
            f,
            mRenderingData.layout,
            TPConfig.tapMenuButtonConfigForMastodon,
            this::isEnableFunction,
            this::setupBottomShortcutButton,
            this::resolveIconDescription,
        )
    }

    /**
     * A null action counts as disabled. Because the when is used as an expression over an enum,
     * adding a new TapMenuShortcutButtonAction constant fails to compile until it is placed in the
     * enabled or disabled group here.
     */
    fun isEnableFunction(action: TapMenuShortcutButtonAction?): Boolean {
        if (action==null) return false

        return when (action) {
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
            TapMenuShortcutButtonAction.NONE -> false
            TapMenuShortcutButtonAction.BLANK -> false
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> false
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> false
            TapMenuShortcutButtonAction.INVALID -> false
        }
    }

    /**
     * Maps an action to the icon and text for its button, using the current mRenderingData where
     * the icon depends on the post's state. Entries are built either from a drawable or from a
     * drawable resource id; setupBottomShortcutButton handles both forms.
     */
    fun resolveIconDescription(action: TapMenuShortcutButtonAction): ButtonIconDescription {
        val context = f.requireContext()
        return when (action) {
            TapMenuShortcutButtonAction.REPLY ->
                ButtonIconDescription(
                    icon = TPIcons.reply.toDrawable(context),
                    description = f.getString(R.string.menu_reply)
                )
            TapMenuShortcutButtonAction.RETWEET -> {
                // isBoostable is tested first, so a post that is both boostable and already
                // boosted by me shows the plain boost icon.
                if (mRenderingData.isBoostable) {
                    // ブースト可能
                    ButtonIconDescription(
                        icon = TPIcons.retweet.toDrawable(context),
                        description = f.getString(R.string.menu_boost)
                    )
                } else if (mRenderingData.isBoostedByMe) {
                    // Not boostable but boosted by me: the button offers removing the boost.
                    ButtonIconDescription(
                        icon = TPIcons.deleteRetweet.toDrawable(context),
                        description = f.getString(R.string.menu_remove_boost)
                    )
                } else {
                    // Neither flag set: a grayed remove-boost icon paired with the boost text
                    // marks the button as unavailable.
                    ButtonIconDescription(
                        icon = TPIcons.deleteRetweet.withColor(TPColor.COLOR_GRAY).toDrawable(context),
                        description = f.getString(R.string.menu_boost)
                    )
                }
            }
            TapMenuShortcutButtonAction.QUOTE -> {
                // Quote follows the same boostable flag as boost; the disabled variant comes from
                // MenuActionProvider rather than being built here.
                if (mRenderingData.isBoostable) {
                    MenuActionProvider.getAction(MenuActionType.Quote, context).toButtonIconDescription(context)
                } else {
                    MenuActionProvider.getAction(MenuActionType.QuoteDisabled, context).toButtonIconDescription(context)
                }
            }
            TapMenuShortcutButtonAction.BOOKMARK -> {
                // The icon shows the action a tap would take, so an unbookmarked post gets the add
                // icon and a bookmarked one the delete icon.
                if (!mRenderingData.status.isBookmarked) {
                    ButtonIconDescription(
                        icon = TPIcons.addBookmark.toDrawable(context),
                        description = f.getString(R.string.menu_add_bookmark)
                    )
                } else {
                    ButtonIconDescription(
                        icon = TPIcons.deleteBookmark.toDrawable(context),
                        description = f.getString(R.string.menu_delete_bookmark)
                    )
                }
            }
            TapMenuShortcutButtonAction.FAVORITE -> {
                // Same pattern as bookmark: the text names what a tap does next, add or remove.
                if (!mRenderingData.status.isFavourited) {
                    // 未お気に入りなので☆にするための処理
                    ButtonIconDescription(
                        icon = TPIcons.addFavorite.toDrawable(context),
                        description = f.getString(R.string.menu_create_favorite_favorite_mastodon)
                    )
                } else {
                    ButtonIconDescription(
                        icon = TPIcons.removeFavorite.toDrawable(context),
                        description = f.getString(R.string.menu_remove_favorite_favorite_mastodon)
                    )
                }
            }
            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                // runBlocking holds the calling thread until the instance check returns, and the
                // block's last expression becomes the result.
                runBlocking {
                    val canEmojiReaction = f.newMstInstanceCompatChecker().canEmojiReaction
                    val description = f.getString(R.string.menu_emoji_reaction)
                    // Blank only when both hold: for example, a server without emoji-reaction
                    // support but a post already carrying two reactions still shows the reaction
                    // icon.
                    if (!canEmojiReaction && mRenderingData.status.emojiReactions.isEmpty()) {
                        // サーバーが足りず、かつリアクションが無いときはブランクイメージを表示
                        ButtonIconDescription(
                            com.fennoria.shared_core.R.drawable.blank_image,
                            description
                        )
                    } else {
                        // 対応しているサーバーは絵文字リアクションアイコン表示
                        ButtonIconDescription(
                            TPIcons.emojiReactionDrawableRes,
                            description
                        )
                    }
                }
            }
            TapMenuShortcutButtonAction.SHARE_TWEET ->
                ButtonIconDescription(
                    icon = TPIcons.shareWithOtherApps.toDrawable(context),
                    description = f.getString(R.string.menu_share_post_mastodon)
                )
            TapMenuShortcutButtonAction.CONVERSATION -> {
                // Icon and title come from the shared ShowConversation menu action, so this button
                // matches that menu entry.
                val action = MenuActionProvider.getAction(MenuActionType.ShowConversation, context)
                ButtonIconDescription(
                    action.icon.toDrawable(context)!!,
                    action.title
                )
            }
            TapMenuShortcutButtonAction.COPY ->
                ButtonIconDescription(
                    icon = TPIcons.copy.toDrawable(context),
                    description = f.getString(R.string.menu_copy)
                )
            TapMenuShortcutButtonAction.OPEN_BROWSER ->
                ButtonIconDescription(
                    icon = TPIcons.shareWithBrowser.toDrawable(context),
                    description = f.getString(R.string.browser_open_browser_button)
                )
            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS ->
                ButtonIconDescription(
                    icon = TPIcons.searchAroundTweets.toDrawable(context),
                    description = f.getString(R.string.menu_search_around_posts_mastodon)
                )
            // Built from a resource id, so setupBottomShortcutButton resizes it to
            // IconSize.DEFAULT_DIP before showing it.
            TapMenuShortcutButtonAction.TRANSLATE ->
                ButtonIconDescription(
                    com.fennoria.core.R.drawable.ic_g_translate_4285f4_36dp,
                    f.getString(R.string.menu_translate)
                )

            // These actions are disabled in isEnableFunction and get a blank image with an empty
            // description.
            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.BLANK,
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> {
                ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
            }
            TapMenuShortcutButtonAction.INVALID -> {
                ButtonIconDescription(com.fennoria.shared_core.R.drawable.blank_image, "")
            }
        }

    }

    /**
     * i is the slot index, used only for the long-press menu. A null context returns early,
     * leaving the button's previous image and listeners in place.
     */
    fun setupBottomShortcutButton(i:Int, context: Context?, action: TapMenuShortcutButtonAction, button: ImageButton) {
        context ?: return

        // Read once here; the click listeners below use these captured values, not whatever
        // mRenderingData holds at tap time.
        val statusData = mRenderingData.data
        val status = mRenderingData.status
        val user = mRenderingData.user

        // アイコンと表示名称を取得
        val (icon, description) = resolveIconDescription(action)
        // A ready drawable takes priority; otherwise the resource id is scaled to the default icon
        // size; with neither, the old image stays.
        val drawable = icon.drawable
        if (drawable != null) {
            button.setImageDrawable(drawable)
        } else if (icon.drawableResourceId != null) {
            button.setImageDrawable(TPImageUtil.getResizedDrawable(context, icon.drawableResourceId!!, IconSize.DEFAULT_DIP))
        }
        // Also serves as the title of the execute entry in the long-press menu, which reads it
        // back from the button.
        button.contentDescription = description

        // タップ時の処理
        button.setOnClickListener {
            // Every branch starts a presenter or dispatcher and returns; the dialog is then closed
            // below whichever branch ran.
            when (action) {
                TapMenuShortcutButtonAction.REPLY -> {
                    // 返信
                    MastodonActionTapExDispatcher(f, viewModel, statusData, status, user).doAction(
                        TapExAction.REPLY)
                }
                TapMenuShortcutButtonAction.RETWEET -> {
                    // ブースト
                    MastodonActionTapExDispatcher(f, viewModel, statusData, status, user).doAction(
                        TapExAction.RETWEET)
                }
                TapMenuShortcutButtonAction.QUOTE -> {
                    // 引用ブースト
                    MastodonActionTapExDispatcher(f, viewModel, statusData, status, user).doAction(
                        TapExAction.UNOFFICIAL_RT)
                }
                TapMenuShortcutButtonAction.BOOKMARK -> {
                    // Reads mRenderingData at tap time to choose between bookmarking and removing,
                    // then passes the captured status.
                    if (!mRenderingData.status.isBookmarked) {
                        MstBookmarkPresenter(viewModel).bookmarkWithConfirmDialogIfNeeded(status)
                    } else {
                        MstBookmarkPresenter(viewModel).unbookmarkWithConfirmDialogIfNeeded(status)
                    }
                }
                TapMenuShortcutButtonAction.FAVORITE -> {
                    // 「お気に入り」ボタンが押されたときの処理
                    if (!status.isFavourited) {
                        // 未お気に入りなので☆にするための処理
                        MstFavoritePresenter(f, viewModel).addFavoriteWithConfirmDialogIfNeeded(statusData)
                    } else {
                        MstFavoritePresenter(f, viewModel).removeFavoriteWithConfirmDialogIfNeeded(statusData)
                    }
                }

                TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                    // Same condition as when resolving the icon, so a button drawn blank shows a
                    // toast on tap instead of opening the reaction menu. Unlike the icon path, this
                    // runs in the fragment's lifecycle scope without blocking the UI thread.
                    f.lifecycleScope.launch {
                        val canEmojiReaction = f.newMstInstanceCompatChecker().canEmojiReaction
                        if (!canEmojiReaction && status.emojiReactions.isEmpty()) {
                            // サーバーが足りず、かつリアクションが無いときは処理を行わない
                            Toast.makeText(context, "このインスタンスでは絵文字リアクションできません", Toast.LENGTH_SHORT).show()
                        } else {
                            // 対応しているサーバーは絵文字リアクション処理
                            ShowMstEmojiReactionMenuPresenter(f, viewModel).startEmojiReactionOrShowMenu(
                                status, canEmojiReaction, statusData.id
                            )
                        }
                    }
                }

                // Share, open-in-browser, search-around, reply, boost and quote all use the same
                // dispatcher, created fresh for each tap with the captured post data.
                TapMenuShortcutButtonAction.SHARE_TWEET -> {
                    // シェア
                    MastodonActionTapExDispatcher(f, viewModel, statusData, status, user).doAction(
                        TapExAction.SHARE_TWEET)
                }

                TapMenuShortcutButtonAction.CONVERSATION -> {
                    // 返信ツリー
                    LaunchMstMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showConversation(status)
                }

                TapMenuShortcutButtonAction.COPY -> {
                    // コピー
                    MstSelectCopyContentPresenter(viewModel).selectCopyContent(status, user)
                }

                TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                    // ブラウザで開く
                    MastodonActionTapExDispatcher(f, viewModel, statusData, status, user).doAction(
                        TapExAction.OPEN_BROWSER)
                }

                TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                    MastodonActionTapExDispatcher(f, viewModel, statusData, status, user).doAction(
                        TapExAction.SEARCH_AROUND_TWEETS)
                }

                TapMenuShortcutButtonAction.TRANSLATE -> {
                    // The presenter confirms before it translates the captured status.
                    MstTranslationPresenter(viewModel).translateStatusWithConfirm(status)
                }

                // Disabled actions do nothing, but the dialog is still closed below.
                TapMenuShortcutButtonAction.NONE,
                TapMenuShortcutButtonAction.BLANK,
                TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
                TapMenuShortcutButtonAction.TWICCA_PLUGIN,
                TapMenuShortcutButtonAction.INVALID -> {
                    // 何もしない
                }
            }
            // Runs right after the branch returns; for emoji reaction the launched coroutine may
            // still be running when the dialog closes.
            f.safeCloseCurrentDialog()
        }

        // 長押し時のコンテキストメニュー
        button.setOnLongClickListener {
            showButtonLongTapMenu(button, i, action)
            true
        }
    }

    /**
     * Shows a menu for slot i: an entry that reruns the button's action, then an entry for the
     * slot's settings. Without an attached activity, no menu is shown.
     */
    private fun showButtonLongTapMenu(button: ImageButton, i: Int, action: TapMenuShortcutButtonAction) {
        logger.dd { "[$i] ${action.name}" }
        val ctx = f.activity ?: return

        // i を覚えておく
        delegate.setFunctionButtonActionTarget(i)

        // メニュー表示
        createIconAlertDialogBuilderFromIconProvider(ctx).apply {
            when (action) {
                // Empty slots get no execute entry, leaving only the settings entry.
                TapMenuShortcutButtonAction.NONE,
                TapMenuShortcutButtonAction.BLANK -> {
                    // 何もメニューに出さない（設定メニューのみ）
                }
                else -> {
                    val title = button.contentDescription
                    // The entry reuses the button's current image and description, so it matches
                    // what setupBottomShortcutButton drew.
                    if (title != null) {
                        addMenu(icon = MenuIcon(button.drawable), title = title.toString()) {
                            // 実行
                            button.performClick()
                            f.safeCloseCurrentDialog()
                        }
                    }
                }
            }
            // The settings entry is added for every action.
            addMenu(icon = MenuIcon(TPIcons.config), titleId = R.string.config_tap_menu_title) {
                // 設定メニューを表示
                delegate.showTapMenuConfigMenu(i)
            }
            // Cancelling rebuilds every button, so any change made to the slot's settings shows up
            // in the row.
            setOnCancelListener {
                // ボタン設定をやり直して反映
                setupBottomShortcutButtons()
            }
        }.create().show()
    }

    /**
     * Call before setupBottomShortcutButtons and again whenever a different post is shown; the
     * values are read when buttons are drawn and when some are tapped.
     */
    fun setRenderingData(renderingData: RenderingData) {
        mRenderingData = renderingData
    }

    /**
     * Forwards to the delegate; the first call creates it from the current rendering data.
     */
    fun setupBottomShortcutButtons() {
        delegate.setupBottomShortcutButtons()
    }
}
