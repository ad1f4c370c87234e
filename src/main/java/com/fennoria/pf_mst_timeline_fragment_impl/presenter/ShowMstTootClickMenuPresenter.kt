/*
 * Builds and shows the tap menu for a Mastodon toot: an IconAlertDialog whose header shows the
 * account's handle and avatar, followed by action items. show is the only public entry. It
 * inflates the header, works out flags (own account, already boosted, boostable, account count),
 * then appends items in a fixed order, partly through the private add helpers and
 * MstClickMenuDelegate. Each item's handler builds a fresh presenter or use case bound to the
 * fragment f when clicked, so the menu holds no state beyond the dialog itself.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.CircleCropTransformation
import com.fennoria.domain.EditionType
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.getInstanceName
import com.fennoria.domain.getScreenName
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.mst_core.MstUtil
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.MstShowConversationUseCase
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.ShareMstTootUseCase
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.TranslateUseCase
import com.fennoria.pf_timeline_fragment_impl.util.addColorLabelItem
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.shared_core.util.getBoostable
import icon.PictureIcon
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * Holds only the fragment and the last shown dialog, so one instance can call show repeatedly;
 * each call replaces mDialog.
 */
class ShowMstTootClickMenuPresenter(val f: MstTimelineFragment) {
    /**
     * Assigned only near the end of show; reading it before the first show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDialog: IconAlertDialog
    private val logger: MyLogger = f.logger

    /**
     * Adds the boost item only when there is an account and isBoostable holds, and adds the
     * unboost item when isBoostedByMe. Because show passes isBoostable as false whenever
     * isBoostedByMe is true, a call from show adds at most one of the two items. Boost acts on
     * status, while unboost acts on data.
     */
    private fun addBoostMenu(
        menuDialogBuilder: IconAlertDialogBuilder,
        data: Status,
        status: Status,
        account: Account?,
        isMyAccount: Boolean,
        isBoostedByMe: Boolean,
        accountCount: Int,
        isBoostable: Boolean
    ) {
        // リツイートメニュー
        if (account != null && isBoostable) {
            val item = menuDialogBuilder.addMenu(
                R.string.menu_boost,
                TPIcons.retweet
            ) {
                val boostPresenter = BoostPresenter(f)
                boostPresenter.boostWithConfirmDialogIfNeeded(status)
                // The boost handler closes the current dialog after starting the boost. The
                // unboost handler below does not call safeCloseCurrentDialog.
                f.safeCloseCurrentDialog()
            }
            // The right-side list icon, which lets the user pick accounts, appears only with two
            // or more accounts. With accountCount 1 the item has no right icon.
            if (accountCount >= 2) {
                item.setRightIcon(TPIcons.listIcon, {
                    val boostPresenter = BoostPresenter(f)
                    boostPresenter.showAccountListAndBoost(status)
                    f.safeCloseCurrentDialog()
                })
            }
        }

        // リツイート取り消しメニュー
        if (isBoostedByMe) {
            menuDialogBuilder.addMenu(
                R.string.menu_remove_boost,
                TPIcons.deleteRetweet
            ) {
                val boostPresenter = BoostPresenter(f)
                boostPresenter.unboostWithConfirmDialog(data)
            }
        }
    }

    /**
     * Chooses between the add and remove items from status.isFavourited, but the chosen action is
     * applied to data. The account-list right icon is attached to whichever item was created and
     * uses status.
     */
    private fun addFavoriteMenu(
        menuDialogBuilder: IconAlertDialogBuilder,
        data: Status,
        status: Status,
        accountCount: Int
    ) {
        // お気に入り・お気に入り取り消しメニュー
        val item = if (!status.isFavourited) {
            menuDialogBuilder.addMenu(
                R.string.menu_create_favorite_favorite,
                IconWithColor(PictureIcon.STAR, FuncColor.twitterAction)) {
                val favoritePresenter = MstFavoritePresenter(f)
                favoritePresenter.addFavoriteWithConfirmDialogIfNeeded(data)
                f.safeCloseCurrentDialog()
            }
        } else {
            menuDialogBuilder.addMenu(
                R.string.menu_remove_favorite_favorite,
                IconWithColor(PictureIcon.STAR_EMPTY, FuncColor.twitterActionDelete)) {
                val favoritePresenter = MstFavoritePresenter(f)
                favoritePresenter.removeFavoriteWithConfirmDialogIfNeeded(data)
                f.safeCloseCurrentDialog()
            }
        }
        if (accountCount >= 2) {
            item.setRightIcon(TPIcons.listIcon, {
                val favoritePresenter = MstFavoritePresenter(f)
                favoritePresenter.showAccountListAndFavorite(status)
                f.safeCloseCurrentDialog()
            })
        }
    }

    /**
     * Adds a single reply-all item for status and account. When activity is null, the method
     * returns before adding anything.
     */
    private fun addReplyMenu(
        menuDialogBuilder: IconAlertDialogBuilder,
        data: Status,
        status: Status,
        account: Account?,
        activity: Activity?,
        screenName: String,
        boostedByMe: Boolean
    ) {
        val pres = activity
        if (pres == null) {
            return
        }
        menuDialogBuilder.addMenu(
            R.string.menu_reply,
            TPIcons.reply
        ) {
            val replyPresenter = MstReplyPresenter(f)
            replyPresenter.replyAll(status, account)
        }
    }

    /**
     * Fills the header of the inflated layout. With a null account, the title and avatar are left
     * as inflated.
     */
    @SuppressLint("SetTextI18n")
    private fun prepareTitleArea(
        account: Account?,
        view: View) {
        if (account == null) {
            return
        }

        val titleView = view.findViewById<TextView>(R.id.title)

        val builder = SpannableStringBuilder()

        val accountInstanceName = account.getInstanceName()
        // With an instance name, the title reads like "@name@host", with the screen-name part at
        // 0.9 relative size and the instance part at 0.8. Without one, it is just "@name" at
        // normal size.
        if (accountInstanceName != null) {
            builder.appendWith("@" + account.getScreenName()).relativeSize(0.9F)
            builder.appendWith("@" + accountInstanceName).relativeSize(0.8F)
        } else {
            builder.append("@${account.getScreenName()}")
        }
        titleView.text = builder

        // Tapping the title or the avatar only closes the dialog; the same listener is shared by
        // both views.
        val onClickListener = View.OnClickListener { _ -> f.safeCloseCurrentDialog() }
        titleView.setOnClickListener(onClickListener)

        val userIcon = view.findViewById<ImageView>(R.id.userIcon)
        userIcon.setOnClickListener(onClickListener)
        userIcon.isFocusable = false
        // The avatar is requested as a 48 dp square converted to pixels through the fragment
        // context, scaled with Scale.FIT.
        val sizePx = IconSize(48).toPixel(f.requireContext())
        val profileImageURL = account.avatar
        val context = userIcon.context
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(profileImageURL)
            .target(userIcon)
            .size(sizePx, sizePx)
            .scale(Scale.FIT)
            .apply {
                // The rounded-thumbnail setting is read when the request is built, so a change
                // applies to the next menu opened.
                if (TPConfig.useRoundedThumbnail.value) {
                    transformations(CircleCropTransformation())
                }
            }
            .build()
        // Loading is asynchronous, so the dialog can already be visible before the avatar appears
        // in userIcon.
        loader.enqueue(request)
    }

    /**
     * Returns without showing anything when fennoRiaActivity is null. It also uses requireContext,
     * which throws when the fragment is not attached.
     */
    @SuppressLint("InflateParams")
    fun show(
        data: Status,
        status: Status,
        account: Account?
    ) {
        // Records named checkpoints so the time between build steps can be measured.
        val splitTimeLogger = SplitTimeLogger()

        // ダイアログ生成
        val pres = f.fennoRiaActivity ?: return
        val menuDialogBuilder = createIconAlertDialogBuilderFromIconProvider(pres)
        splitTimeLogger.add("before inflate")

        // inflating layout, set account icon and account name
        val layoutInflater = pres.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, which is why InflateParams is suppressed. The view becomes
        // the dialog's custom view via setView below.
        val view = layoutInflater.inflate(R.layout.dialog_timeline_click_menu, null)
        splitTimeLogger.add("inflated")
        prepareTitleArea(account, view)

        val tabAccountIdWIN = f.tabAccountIdWIN
        // True only when the toot's account id equals the raw id of the tab's account. It gates
        // the delete item.
        val isMyAccount = (account != null && account.id == tabAccountIdWIN.accountId.rawValue)

        val accountCount = f.accountRepository.getAccountCount()
        val isBoostedByMe = TorvanixUtil.isBoostedByMe(data, tabAccountIdWIN)
        // Falls back to an empty string when there is no account or getScreenName returns null.
        val screenName = if (account == null) {
            ""
        } else {
            account.getScreenName() ?: ""
        }
        addReplyMenu(menuDialogBuilder, data, status, account, pres, screenName, isBoostedByMe)
        splitTimeLogger.add("after addReplyMenu")
        // Example: an already-boosted toot gives boostable false, so addBoostMenu shows only the
        // unboost item. A non-boostable visibility hides both boost items unless the toot was
        // boosted by this account.
        val boostable = (account != null && !isBoostedByMe && status.visibility.getBoostable())
        addBoostMenu(menuDialogBuilder, data, status, account, isMyAccount, isBoostedByMe, accountCount, boostable)
        addFavoriteMenu(menuDialogBuilder, data, status, accountCount)

        // 会話
        menuDialogBuilder.addMenu(
            R.string.menu_show_conversation,
            TPIcons.conversation
        ) {
            val showConversationUseCase = MstShowConversationUseCase(f)
            showConversationUseCase.showConversation(status)
        }

        // リツイートしたユーザーを表示
        if (status.reblogsCount >= 1) {
            val menu = MstUtil.replaceTootsBoostFavoritesIfMastodonEdition(pres,
                R.string.menu_show_rt_users,
                    EditionType.ぞーぺん)
            menuDialogBuilder.addMenu(
                menu,
                TPIcons.viewRetweet
            ) {
                val boostPresenter = BoostPresenter(f)
                boostPresenter.showBoostUsers(status)
            }
        }
        // お気に入りにしたユーザーを表示
        if (status.favouritesCount >= 1) {
            menuDialogBuilder.addMenu(
                R.string.menu_show_favorite_users_favorite,
                PictureIcon.STAR,
                FuncColor.view
            ) {
                val showUsersPresenter = ShowMstFavoritedUsersPresenter(f)
                showUsersPresenter.showFavoritedUsers(status)
            }
        }
        splitTimeLogger.add("before addUserItems")

        // The user, URL/media and hashtag items come after the counts items and before delete,
        // browser, label, share, copy and translate.
        val delegate = MstClickMenuDelegate(f)
        delegate.addUserItems(menuDialogBuilder, account, status, data)
        splitTimeLogger.add("after addUserItems")
        delegate.addURLMediaItems(menuDialogBuilder, status)
        delegate.addHashtagItems(menuDialogBuilder, status)
        // Deletion is offered only for toots from the tab's own account.
        if (isMyAccount) {
            menuDialogBuilder.addMenu(
                R.string.menu_remove_tweet,
                TPIcons.delete
            ) {
                val deletePresenter = MstDeleteTootPresenter(f)
                deletePresenter.deleteToot(status)
            }
        }
        // Open with browser.
        menuDialogBuilder.addMenu(
            R.string.browser_open_browser_button,
            TPIcons.shareWithBrowser
        ) {
            // The activity is looked up again at click time; if it is gone by then, the click does
            // nothing.
            f.fennoRiaActivity?.openExternalBrowser(status.url)
        }
        // ColorLabel
        if (account != null) {
            menuDialogBuilder.addColorLabelItem(pres, pres.mainUseCaseProvider,
                f.pagerFragmentViewModel.tabAccountInstanceName, account)
        }
        // Share
        menuDialogBuilder.addMenu(
            R.string.menu_share_toot,
            TPIcons.shareWithOtherApps
        ) {
            val shareTweetUseCase = ShareMstTootUseCase(f)
            shareTweetUseCase.share(status)
        }
        // Copy
        menuDialogBuilder.addMenu(
            R.string.menu_copy,
            TPIcons.copy
        ) {
            val selectCopyContentUseCase = MstSelectCopyContentUseCase(f)
            selectCopyContentUseCase.selectCopyContent(status, account)
        }
        // Translate
        menuDialogBuilder.addMenu(
            MstUtil.replaceTootsBoostFavoritesIfMastodonEdition(f.requireContext(),
                f.getString(R.string.menu_translate), EditionType.ぞーぺん),
            R.drawable.ic_g_translate_4285f4_36dp
        ) {
            // URLs are expanded in the text before it is handed to the translation confirmation.
            val targetText = TorvanixUtil.getStatusTextWithExpandedURLs(status)
            TranslateUseCase(f).translateWithConfirm(targetText)
        }

        // set dialog params
        menuDialogBuilder.setView(view)
        splitTimeLogger.add("after setAdapter")


        // soft hide of bottom shortcut buttons
        view.findViewById<View>(R.id.bottom_shortcut_buttons_wrapper).visibility = View.GONE

        // The dialog is created and shown first, and only then passed to f.setCurrentDialog, so
        // the fragment is given a dialog that is already visible.
        mDialog = menuDialogBuilder.create()
        mDialog.show()

        splitTimeLogger.add("after show")
        f.setCurrentDialog(mDialog)
    }
}
