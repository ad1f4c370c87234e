/*
 * Hosts the main screen's drawer as a ComposeView and connects three view models:
 * MainActivityViewModelImpl and NavigationDrawerProfileViewModel, which are shared with the
 * activity, and a NavigationDrawerViewModel owned by this fragment. onCreate gives the drawer
 * model a tab provider built over the activity model. onCreateView then subscribes to the activity
 * model's events and fills the profile and the tab list once. Drawer taps come back as calls on
 * the activity model, calls on the activity's providers, or activity starts. Handlers that need
 * the activity return quietly when it is not of the expected type.
 */
package com.fennoria.side_navigation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.FennoRia
import com.fennoria.android_main.ui.AboutActivity
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.core_compose.navigation_drawer.NavigationDrawerScreen
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.TabEditActivityAlias
import com.fennoria.ui_core.navigation_drawer.NavigationDrawerProfileViewModel
import com.fennoria.ui_core.usecase.TabDataProviderAndroidImpl
import com.fennoria.ui_core.viewmodel.NavigationDrawerViewModel
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The main screen's navigation drawer (navigation_drawer_fragment in FennoRia's layout): core_compose's
 * NavigationDrawerScreen over the tabs of FennoRia's MainActivityViewModelImpl, read through TabDataProviderAndroidImpl
 * (with their unread counts, refreshed when the cache changes).
 */
class NavigationDrawerComposeFragment : Fragment(), KoinComponent {
    private val logger = MyLogger("[ND]: ")
    /**
     * Injected through Koin and passed on to the drawer screen as its emoji helper.
     */
    private val emojiHelper: EmojiHelper2 by inject()

    // the activity's own instances (FennoRia creates both with these factories)
    private val mainActivityViewModel: MainActivityViewModelImpl by activityViewModels(factoryProducer = {
        SavedStateViewModelFactory(requireActivity().application, requireActivity(), null)
    })
    private val profileViewModel: NavigationDrawerProfileViewModel by activityViewModels()
    /**
     * Scoped to the fragment, so each new fragment instance gets its own drawer model and sets it
     * up again in onCreate.
     */
    private val navigationDrawerViewModel: NavigationDrawerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, whose observers and first setupSideMenu call already use the
        // drawer model.
        navigationDrawerViewModel.setup(TabDataProviderAndroidImpl(mainActivityViewModel))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again with the next view.
        mainActivityViewModel.setupSideMenuEvent.observe(viewLifecycleOwner, "NavigationDrawerComposeFragment") {
            setupSideMenu()
        }
        // The unread event reloads the tab list with the current tab index. A change of the unread
        // map, observed below, passes -1 instead.
        mainActivityViewModel.unreadCountUpdatedEvent.observe(viewLifecycleOwner, "NavigationDrawerComposeFragment") {
            onUnreadCountTabListUpdate()
        }
        // unreadCountCache receives a fresh copy on each setUnreadCount, so every count change
        // lands here.
        mainActivityViewModel.unreadCountCache.observe(viewLifecycleOwner) {
            navigationDrawerViewModel.updateTabList(-1)
        }
        // Fills the drawer once right away, without waiting for the first setupSideMenuEvent.
        setupSideMenu()

        return ComposeView(requireContext()).apply {
            setContent {
                NavigationDrawerScreen(
                    mainViewModel = mainActivityViewModel,
                    navigationDrawerViewModel = navigationDrawerViewModel,
                    profileViewModel = profileViewModel,
                    helper = emojiHelper,
                    onTabSelected = { onItemClicked(it) },
                    onTabLongClick = { onItemSelected(it) },
                    onProfileItemClick = { showUserBackgroundProfileBanner() },
                    onProfileImageClick = { showAccountListMenu() },
                    onProfileEditButtonClick = { toggleSideMenuBackgroundImageMode() },
                    onPageConfigClick = { startTabEditActivity() },
                    onSupportInfoClick = { startActivity(Intent(requireContext(), AboutActivity::class.java)) },
                )
            }
        }
    }

    private fun setupSideMenu() {
        logger.dd { "setupSideMenu" }
        val fennoRiaInterface = activity as? FennoRiaInterface
        // Uses the current tab's account, not the main account. When the activity is not a
        // FennoRiaInterface, setup receives null.
        profileViewModel.setup(fennoRiaInterface?.accountRepository?.getAccountByAccountId(mainActivityViewModel.currentTabAccountIdWIN))
        navigationDrawerViewModel.update()
    }

    private fun onUnreadCountTabListUpdate() {
        navigationDrawerViewModel.updateTabList(mainActivityViewModel.currentTabIndex)
    }

    private fun onItemClicked(index: Int) {
        mainActivityViewModel.sideMenuClicked(index)
    }

    private fun onItemSelected(index: Int) {
        mainActivityViewModel.sideMenuLongClicked(index)
    }

    private fun showAccountListMenu() {
        val fennoRiaInterface = activity as? FennoRiaInterface ?: return
        fennoRiaInterface.mainUseCaseProvider.showAccountListDialog(fennoRiaInterface)
    }

    private fun showUserBackgroundProfileBanner() {
        val fennoRiaInterface = activity as? FennoRiaInterface ?: return
        // Returns without opening anything when the profile model has no banner image and page URL
        // for the current tab's instance.
        val (imageUrl, pageUrl) = profileViewModel.getUserBannerImageUrlAndUserUrl(
            mainActivityViewModel.currentTabAccountIdWIN.instanceName
        ) ?: return
        startActivity(
            fennoRiaInterface.activityProvider.createImageViewerActivityIntent(
                requireContext(),
                ImageViewerMediaParam(imageUrl, pageUrl)
            )
        )
    }

    private fun toggleSideMenuBackgroundImageMode() {
        navigationDrawerViewModel.toggleSideMenuBackgroundImageMode()
        // Redraws the profile after the toggle so that it shows the new background mode.
        profileViewModel.redraw()
    }

    private fun startTabEditActivity() {
        val fennoRia = activity as? FennoRia ?: return
        // The launcher belongs to the activity, so the edit screen's result goes back to FennoRia,
        // not to this fragment.
        fennoRia.tabEditActivityLauncher.launch(Intent(fennoRia, TabEditActivityAlias::class.java))
    }
}
