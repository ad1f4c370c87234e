/*
 * Appends the extra entries of the main "other" menu for the current tab's account to a caller's
 * IconAlertDialogBuilder. Each entry's action builds a LaunchMstMainActivityPresenter for the
 * tab's accountIdWIN when it is tapped. Instance info is read from the cache once per call and
 * passed to MstInstanceCompatChecker. That checker and the cached fedibirdCapabilities decide
 * which optional entries appear. The follow/subscribe entry opens a second dialog, and each of its
 * links goes through a confirmation dialog before an instance settings page opens in an external
 * browser.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import android.text.SpannableStringBuilder
import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.TPImageUtil
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.SpecialInstanceType
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.util.SharedMstUtil
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconSize
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstFollowingHashtagsPresenter
import com.fennoria.public_resource.R
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.iconId
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import torvanix.api.entity.Instance
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The logger is passed to the injected provider and to the instance-info loading and checking.
 */
class MstAddMainOtherMenuItemsAndroidUseCase(private val logger: MyLogger) : KoinComponent {
    /**
     * Resolved lazily through Koin on first access, with the logger as the injection parameter;
     * only the profile lookup entry uses it.
     */
    private val serviceFunctionProvider by inject<AndroidServiceFunctionProvider> { parametersOf(logger) }

    /**
     * Shows an OK/Cancel dialog whose title is the instance mark plus the menu label and whose
     * message names that label. Only OK opens url externally. Nothing is shown when the fragment
     * has no activity.
     */
    private fun openBrowserWithFedibirdConfirm(url: String, menuTitle: Int, fragment: PagerFragmentImpl) {
        val activity = fragment.fennoRiaActivity ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        val menuTitleTextOnly = activity.getString(menuTitle)
        val title = SpannableStringBuilder().apply {
            SharedMstUtil.appendInstanceMark(this, SpecialInstanceType.Fedibird, activity)
            append(" ")
            append(menuTitleTextOnly)
        }
        builder.setTitle(title)
        builder.setMessage(activity.getString(R.string.confirm_open_browser_for_fedibird_function_of, menuTitleTextOnly))
        builder.setPositiveButton(R.string.common_ok) {
            activity.openExternalBrowser(url)
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    /**
     * Starts the login screen through the fragment's selectInstanceLauncher; the chosen instance
     * arrives in that launcher's result callback, which this method does not read.
     */
    private fun selectInstanceToShowLocalTL(fragment: PagerFragmentImpl) {
        val context = fragment.fennoRiaActivity ?: return
        val intent = fragment.activityProvider.createLoginToMastodonActivityIntent(context).apply {
            putExtra("INSTANCE_SELECT_MODE", true)
        }
        fragment.selectInstanceLauncher.launch(intent)
    }

    /**
     * Builds a sub-menu of browser links for the current tab's instance: the follow/follower link
     * is always added, and one more link is added for each capability flag that is true.
     */
    private fun showFedibirdFollowSubscribeSettingsPage(
        capabilities: Instance.FedibirdCapabilities,
        fragment: PagerFragmentImpl
    ) {
        val activity = fragment.fennoRiaActivity ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        val menuTitle = activity.getString(R.string.menu_fedibird_follow_subscribe_management)
        val title = SpannableStringBuilder().apply {
            SharedMstUtil.appendInstanceMark(this, SpecialInstanceType.Fedibird, activity)
            append(" ")
            append(menuTitle)
        }
        builder.setTitle(title)

        val color = FuncColor.config
        val accountIdWIN = activity.viewModel.currentTabAccountIdWIN
        val instanceName = accountIdWIN.instanceName.rawValue
        builder.addMenu(MenuIcon(TPIcons.following.withColor(color)), R.string.menu_show_follow_follower) {
            openBrowserWithFedibirdConfirm(
                "https://$instanceName/relationships",
                R.string.menu_show_follow_follower,
                fragment
            )
        }
        if (capabilities.followHashtag) {
            builder.addMenu(MenuIcon(TPIcons.hashtag.withColor(color)), R.string.menu_show_follow_hashtag_management) {
                openBrowserWithFedibirdConfirm(
                    "https://$instanceName/settings/follow_tags", R.string.menu_show_follow_hashtag_management, fragment
                )
            }
        }
        if (capabilities.subscribeAccount) {
            builder.addMenu(
                MenuIcon(TPIcons.accounts.withColor(color)),
                R.string.menu_show_subscribe_account_management
            ) {
                openBrowserWithFedibirdConfirm(
                    "https://$instanceName/settings/account_subscribes",
                    R.string.menu_show_subscribe_account_management,
                    fragment
                )
            }
        }
        if (capabilities.subscribeDomain) {
            builder.addMenu(
                MenuIcon(TPIcons.server.withColor(color)),
                R.string.menu_show_subscribe_domain_management
            ) {
                openBrowserWithFedibirdConfirm(
                    "https://$instanceName/settings/domain_subscribes",
                    R.string.menu_show_subscribe_domain_management,
                    fragment
                )
            }
        }
        if (capabilities.subscribeKeyword) {
            builder.addMenu(
                MenuIcon(TPIcons.search.withColor(color)),
                R.string.menu_show_subscribe_keyword_management
            ) {
                openBrowserWithFedibirdConfirm(
                    "https://$instanceName/settings/keyword_subscribes",
                    R.string.menu_show_subscribe_keyword_management,
                    fragment
                )
            }
        }
        builder.setNegativeButton(R.string.common_cancel, null)
        // Auto-close is disabled only for this sub-menu; the other dialogs in this class leave the
        // builder's setting unchanged.
        builder.setAutoCloseDialog(false)
        builder.show()
    }

    /**
     * Entries are appended in a fixed order. The local-TL entry is added before the activity
     * check, so on the home screen it still appears when every later entry is skipped because the
     * fragment has no activity.
     */
    fun addMainOtherMenuItems(builder: IconAlertDialogBuilder, fragment: PagerFragmentImpl) {
        if (fragment.mainActivityViewModel.isHome) {
            builder.addMenu(MenuIcon(PaneInfoImpl(PaneType.MST_LOCAL_TIMELINE).iconId),
                R.string.menu_show_local_tl_of_any_instance) {
                selectInstanceToShowLocalTL(fragment)
            }
        }

        val activity = fragment.fennoRiaActivity ?: return
        val paneType = fragment.paneInfo.type
        val accountIdWIN = activity.viewModel.currentTabAccountIdWIN

        builder.addMenu(MenuIcon(TPIcons.profile), R.string.menu_show_user) {
            // The callback gets the typed text and the resolved user, if any. A user opens that
            // user's timeline. With no user, non-empty text falls back to a user search, and empty
            // text does nothing.
            serviceFunctionProvider.showFediverseUserSelectDialog(activity, activity.lifecycleScope, accountIdWIN) { inputString, user ->
                if (user != null) {
                    val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
                    launcher.showUserTimeline(user.userId, user.fullAcctAsScreenNameWIN, true)
                } else {
                    if (inputString.isNotEmpty()) {
                        val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
                        launcher.showSearchUser(inputString)
                    }
                }
            }
        }

        builder.addMenuByAction(MenuActionType.UserSearch) {
            // Prefills the search with the current search pane's text when the visible fragment
            // implements SearchTimelineFragmentInterface; otherwise searchText is null.
            val searchText = (activity.getCurrentFragmentAs(SearchTimelineFragmentInterface::class.java))?.getSearchText()
            val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
            launcher.showSearchUser(searchText)
        }

        builder.addMenuByAction(MenuActionType.ShowBlocks) {
            val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
            launcher.showBlocks()
        }

        builder.addMenu(MenuIcon(TPIcons.followRequest), R.string.menu_show_follow_requests) {
            val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
            launcher.showFollowRequests()
        }

        // Instance info is read from the local cache file synchronously
        val instanceInfo = runBlocking {
            // Yields null when no cached info is available; both the checker and the capabilities
            // check below then work from null.
            loadMstInstanceInfoFromFileOrNull(accountIdWIN.instanceName, logger)
        }
        // One checker serves every capability test below, so the cache is read only once per menu
        // build.
        val instanceInfoChecker = MstInstanceCompatChecker(logger, instanceInfo)

        // Skipped while this pane is already showing, so the menu does not offer the pane the user
        // is on; the emoji-reaction and personal-timeline checks below follow the same rule.
        if (paneType != PaneType.MST_SUGGESTED_USERS) {
            if (instanceInfoChecker.run { isSuggestedUsersAvailable() }) {
                builder.addMenu(MenuIcon(TPIcons.users), R.string.menu_show_suggested_users) {
                    val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
                    launcher.showSuggestedUsers()
                }
            }
        }

        if (paneType != PaneType.MST_EMOJI_REACTIONS) {
            if (instanceInfoChecker.canEmojiReaction) {
                // The emoji-reaction icon is a drawable resource resized to the default icon size,
                // not a TPIcons icon like the other entries.
                builder.addMenu(
                    MenuIcon(
                        TPImageUtil.getResizedDrawable(
                            activity,
                            TPIcons.emojiReactionDrawableRes,
                            IconSize.DEFAULT_DIP
                        )
                    ),
                    R.string.menu_show_emoji_reactions
                ) {
                    val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
                    launcher.showEmojiReactions()
                }
            }
        }

        if (paneType != PaneType.MST_PERSONAL_TIMELINE) {
            if (instanceInfoChecker.run { isVisibilityPersonalAvailable() }) {
                // The title is a SpannableStringBuilder with the instance mark in front, so the
                // CharSequence form of addMenu is used rather than a string resource id.
                val title = SpannableStringBuilder().let {
                    SharedMstUtil.appendInstanceMark(it, SpecialInstanceType.Fedibird, activity)
                    it.append(" ")
                    it.append(activity.getString(R.string.menu_show_personal_timeline))
                    it
                }
                builder.addMenu(MenuIcon(TPIcons.personalIcon), title) {
                    val launcher = LaunchMstMainActivityPresenter(activity, accountIdWIN)
                    launcher.showPersonalTimeline()
                }
            }
        }

        val capabilities = instanceInfo?.fedibirdCapabilities
        // The entry appears only when cached info exists and at least one of the four flags is
        // true. With all four false, the sub-menu would hold nothing but the follow/follower link.
        if (capabilities != null && (capabilities.followHashtag || capabilities.subscribeAccount || capabilities.subscribeDomain || capabilities.subscribeKeyword)) {
            val title = SpannableStringBuilder().let {
                SharedMstUtil.appendInstanceMark(it, SpecialInstanceType.Fedibird, activity)
                it.append(" ")
                it.append(activity.getString(R.string.menu_fedibird_follow_subscribe_management))
                it
            }
            builder.addMenu(
                MenuIcon(TPIcons.followAndSubscribeOfFedibird),
                title
            ) {
                // The same capabilities object that made this entry visible is passed on, so the
                // sub-menu shows exactly the links for those flags.
                showFedibirdFollowSubscribeSettingsPage(capabilities, fragment)
            }
        }

        // Unlike the three pane-specific entries above, this one has no pane-type check, so it is
        // added on any pane whenever the checker allows it.
        if (instanceInfoChecker.isFollowingHashtagAvailable()) {
            builder.addMenu(MenuIcon(TPIcons.hashtag), R.string.menu_show_following_hashtags) {
                ShowMstFollowingHashtagsPresenter(activity, accountIdWIN).showFollowingHashtags()
            }
        }
    }
}
