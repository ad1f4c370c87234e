package com.fennoria.side_navigation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.fennoria.FennoRia
import com.fennoria.android_main.ui.AboutActivity
import com.fennoria.core_compose.navigation_drawer.NavigationDrawerScreen
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.ui_core.TabEditActivityAlias
import com.fennoria.ui_core.navigation_drawer.NavigationDrawerProfileViewModel
import com.fennoria.ui_core.usecase.TabDataProviderAndroidImpl
import com.fennoria.ui_core.viewmodel.NavigationDrawerViewModel
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The main screen's side menu: the main account's profile, the tab list and the page settings
 * button, drawn by NavigationDrawerScreen. The layout of the main screen hosts it in the drawer.
 */
class NavigationDrawerComposeFragment : Fragment(), KoinComponent {

    private val logger = MyLogger("[NavigationDrawer]: ")
    private val emojiHelper: EmojiHelper2 by inject()
    private val viewModel: NavigationDrawerViewModel by viewModels()
    private val profileViewModel: NavigationDrawerProfileViewModel by activityViewModels()

    private val fennoRia: FennoRia
        get() = requireActivity() as FennoRia

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mainViewModel = fennoRia.viewModel
        viewModel.setup(TabDataProviderAndroidImpl(mainViewModel))

        // The tab list follows the deck and the unread counts of the main screen.
        mainViewModel.setupSideMenuEvent.observe(viewLifecycleOwner) {
            logger.dd { "setup side menu" }
            profileViewModel.setup(mainViewModel.mainAccount)
            viewModel.update()
        }
        mainViewModel.unreadCountUpdatedEvent.observe(viewLifecycleOwner) {
            viewModel.updateTabList(mainViewModel.currentTab)
        }
        mainViewModel.unreadCountCache.observe(viewLifecycleOwner) {
            viewModel.updateTabList(-1)
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                NavigationDrawerScreen(
                    mainViewModel = mainViewModel,
                    navigationDrawerViewModel = viewModel,
                    profileViewModel = profileViewModel,
                    helper = emojiHelper,
                    onTabSelected = { mainViewModel.sideMenuClicked(it) },
                    onTabLongClick = { mainViewModel.sideMenuLongClicked(it) },
                    onProfileItemClick = { onBannerClicked() },
                    onProfileImageClick = { onAccountListClicked() },
                    onProfileEditButtonClick = { onBackgroundImageToggleClicked() },
                    onPageConfigClick = { onTabEditClicked() },
                    onSupportInfoClick = { onAboutClicked() },
                )
            }
        }
    }

    private fun onAccountListClicked() {
        fennoRia.mainUseCaseProvider.showAccountListDialog(fennoRia)
    }

    /**
     * Opens the main account's banner image, with its profile page as the page behind it.
     */
    private fun onBannerClicked() {
        val instanceName = fennoRia.viewModel.currentTabAccountIdWIN.instanceName
        val (imageUrl, pageUrl) = profileViewModel.getUserBannerImageUrlAndUserUrl(instanceName) ?: return
        startActivity(fennoRia.activityProvider.createImageViewerActivityIntent(requireContext(), ImageViewerMediaParam(imageUrl, pageUrl)))
    }

    private fun onBackgroundImageToggleClicked() {
        viewModel.toggleSideMenuBackgroundImageMode()
        profileViewModel.redraw()
    }

    private fun onTabEditClicked() {
        fennoRia.tabEditActivityLauncher.launch(Intent(fennoRia, TabEditActivityAlias::class.java))
    }

    private fun onAboutClicked() {
        startActivity(Intent(requireContext(), AboutActivity::class.java))
    }
}
