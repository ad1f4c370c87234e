/*
 * Shows an action menu for one user on a Mastodon-style timeline. showUserSubMenu first loads the
 * viewer's relationship to the user, and builds the dialog in showUserSubMenuIn only when that
 * load returns a result. Which entries appear depends on the number of registered accounts, the
 * follow state, and whether the user's acct and profile URL give a remote domain and host. Each
 * entry starts its action and then closes the current dialog. The local-timeline entry first
 * checks the host by loading its instance info under a progress dialog, and only then launches the
 * timeline activity.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.TPCalckeyUtil
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRelationshipLoader
import com.fennoria.public_resource.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account

class ShowMstUserSubMenuPresenter(
    private val f: PagerFragmentImpl,
    private val mastodonFragmentViewModel: MastodonFragmentViewModel,
) {
    private val logger = f.logger
    private fun getDomainHostFromUser(user: Account?): Pair<String, String>? {
        if (user != null) {
            val acct = user.acct
            if (acct != null) {
                val parsedUrl = Uri.parse(user.url)
                val host = parsedUrl.host
                if (acct.contains("@") && host != null) {
                    val domain = acct.substringAfter("@")
                    logger.dd { "host=$host, domain=$domain, url=${user.url}" }
                    return Pair(domain, host)
                }
            }
        }
        return null
    }

    /**
     * The instance-info load must succeed before the intent is built. Any throwable from that
     * load, or from building or launching the intent, lands in the catch and shows a toast instead
     * of opening the timeline. The context is taken before the try so that the catch can use it.
     */
    private fun showLocalTimeline(host: String) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            try {
                f.pagerFragmentViewModel.progressDialog("Loading...") {
                    Stats.useNetworkConnection {
                        withContext(Dispatchers.IO) {
                            MstInstanceInfoRepository(logger, InstanceName(host)).loadAsync(false)
                        }
                    }
                }

                val intent = f.activityProvider.createMainActivityIntentForMstLocalTimeline(context, host)
                f.fennoRiaActivity?.timelineLauncher?.launch(intent)
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                Toast.makeText(context, R.string.not_to_be_an_instance_of_mastodon, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showUserSubMenuIn(
        snu: ScreenNameMstUserWIN,
        relationship: FediverseRelation,
    ) {
        // If the fragment has no activity, nothing is shown.
        val context = f.activity ?: return
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@" + snu.screenNameWIN)

        // Follow management is offered only when at least two Misskey or Mastodon accounts are
        // registered.
        if (f.accountRepository.getAccountCount(ServiceType.Misskey, ServiceType.Mastodon) >= 2) {
            builder.addMenu(TPIcons.accountMutualFollow.MenuIcon(), R.string.follow_management) {
                FragmentUtil.showAccountRelationManagerDialog(f, snu.screenNameWIN)
                f.safeCloseCurrentDialog()
            }
        }
        val user = snu.user
        // This follow entry and the unfollow entry further down both need a non-null user and
        // branch on isFollowing in opposite ways. So at most one of them appears, and neither
        // appears when no user is loaded.
        if (user != null && !relationship.isFollowing) {
            builder.addMenu(TPIcons.followOnMastodon.MenuIcon(), R.string.follow_confirm_title) {
                MstFollowUnfollowPresenter(f).showFollowOrUnfollowConfirmDialog(true, snu.screenNameWIN, user.id, false)
                f.safeCloseCurrentDialog()
            }
        }
        builder.addMenu(TPIcons.profile.MenuIcon(), R.string.menu_user_show_timeline) {
            ShowMstUserTimelinePresenter(f).showUserTimeline(snu, false)
            f.safeCloseCurrentDialog()
        }
        val hostDomainPair = getDomainHostFromUser(user)
        if (hostDomainPair != null) {
            val (_, host) = hostDomainPair
            // The label shows the domain from the acct, while the action opens the host from the
            // profile URL. These two can differ.
            builder.addMenu(TPIcons.users.MenuIcon(), f.getString(R.string.menu_show_local_timeline_of_user, hostDomainPair.first)) {
                showLocalTimeline(host)
                f.safeCloseCurrentDialog()
            }
        }
        // Server info targets the user's host when it is known. Otherwise it falls back to the tab
        // account's instance.
        val instanceName = hostDomainPair?.second ?: f.pagerFragmentViewModel.tabAccountInstanceName.rawValue
        builder.addMenu(TPIcons.instanceInfo.MenuIcon(), R.string.menu_server_info) {
            ShowFediverseServerInfoPresenter(f, instanceName).showServerInfo()
            f.safeCloseCurrentDialog()
        }
        builder.addMenu(TPIcons.picture.MenuIcon(), R.string.menu_show_image_timeline_mastodon) {
            ShowMstUserTimelinePresenter(f).showUserTimelineMediaOnly(snu)
            f.safeCloseCurrentDialog()
        }
        if (snu.user != null) {
            builder.addMenu(TPIcons.addToList.MenuIcon(), R.string.menu_add_list) {
                MstListMemberPresenter(f, mastodonFragmentViewModel).addListMember(snu.user)
                f.safeCloseCurrentDialog()
            }
        }

        if (user != null && relationship.isFollowing) {
            builder.addMenu(TPIcons.unfollowOnMastodon.MenuIcon(), R.string.unfollow_confirm_title) {
                MstFollowUnfollowPresenter(f).showFollowOrUnfollowConfirmDialog(false, snu.screenNameWIN, user.id, false)
                f.safeCloseCurrentDialog()
            }
        }

        builder.addMenuByAction(MenuActionType.MuteUser) {
            MuteUserPresenter(f).confirmMastodonOrMisskeyUserMute(snu.screenNameWIN)
            f.safeCloseCurrentDialog()
        }

        // With no user there is no avatar, so the plain dialog is shown instead of the icon
        // variant.
        if (user == null) {
            builder.show()
            return
        }

        // ユーザアイコンあり
        FragmentUtil.createDialogAndShowDialogWithUserIcon(builder, user.avatar, f)
    }

    fun showUserSubMenu(snu: ScreenNameMstUserWIN) {
        f.coroutineTarget.launch {
            val instanceInfo: InstanceName = f.tabAccountIdWIN.instanceName
            // The user id is passed through TPCalckeyUtil against the tab account's instance
            // before the relationship lookup uses it.
            val calckeyId = TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(snu.userId, instanceInfo)
            val acct = snu.screenNameWIN.toAcct
            val loader = MstRelationshipLoader(f)
            val loadResult = loader.loadRelationshipAsync(acct, calckeyId, false)
            // A null load result ends the coroutine quietly, so no menu is shown for that user.
            val relationship = loadResult ?: return@launch
            showUserSubMenuIn(snu, relationship)
        }
    }
}
