/*
 * Shows the Bluesky chat list pane inside a pager, with BsChatListViewModel feeding a Compose
 * screen and sending back one-off effects that the fragment turns into navigation. onCreate hands
 * the pager and main-activity view models to the chat view model, then passes it to the fragment
 * delegate. onViewCreated starts flow collection through the delegate and kicks off the initial
 * load. While the view is resumed, collectFlows routes effects to a chat, a user timeline or a
 * re-login screen, reloads conversations when the unread-count timestamp changes, and opens the
 * new-chat dialog on FAB clicks for the current pane.
 */
package com.fennoria.pf_bsky.chat

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.C
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.domain.BlueskyAccount
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_bsky.timeline.BlueskyFragmentViewModel
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FabType
import kotlinx.coroutines.launch

class BsChatListFragment : LazyColumnPagerFragment() {
    val viewModel: BsChatListViewModel by viewModels()
    override val blueskyFragmentViewModel: BlueskyFragmentViewModel by viewModels()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the re-login outcome is only logged here.
     */
    private val reLoginActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        logger.ii("再ログイン終了: resultCode[${result.resultCode}], data[${result.data}]")
    }

    override fun addMainOtherMenuItems(builder: IconAlertDialogBuilder) {
        BsAddMainOtherMenuItemsAndroidUseCase(logger).addMainOtherMenuItems(builder, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.dd { "start" }
        // The chat view model receives the shared pager and main-activity view models before the
        // delegate is given it.
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)

        fragmentDelegate.onCreate(savedInstanceState, viewModel)

        blueskyFragmentViewModel.onCreate(pagerFragmentViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentDelegate.onViewCreated {
            collectFlows()
        }
        // 初期ロード (the pane that a deck opens on is never activated by a page change)
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment())

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * Runs each time this pane becomes the active page: it redraws the list and shows the add-icon
     * FAB labelled for a new chat.
     */
    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToShowFAB(FabType.AddIcon, getString(R.string.new_chat))
    }

    @Composable
    override fun Screen() {
        BsChatListScreen(viewModel = viewModel)
    }

    override fun doReload() {
        logger.dd { "" }
        // A reload requested while a refresh is already running is dropped, not queued.
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    override fun notifyItemChanged() {
        super.notifyItemChanged()
        viewModel.redraw()
    }

    /**
     * Called from the delegate's onViewCreated callback, so every collector here is tied to the
     * view lifecycle rather than the fragment's.
     */
    private fun collectFlows() {
        // region: common
        fragmentDelegate.commonCollectFlows(viewModel)
        // endregion

        // region: custom
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Effects are handled only while resumed; navigation depends on fennoRiaActivity,
                // which is asserted non-null here.
                launch {
                    viewModel.effect.collect {
                        logger.dd { "effect: $it" }
                        when (it) {
                            is BsChatListViewModel.Effect.ShowDetail -> {
                                LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                                    .showChat(it.chat)
                            }
                            is BsChatListViewModel.Effect.ShowUser -> {
                                LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                                    .showUserTimeline(it.user.did, it.user.screenNameWIN, true)
                            }
                            BsChatListViewModel.Effect.EffectReauth -> {
                                // Falls back to an empty screen name when the tab has no account.
                                val screenName = pagerFragmentViewModel.tabAccount?.screenName?.rawValue ?: ""
                                val account = fennoRiaActivity
                                    ?.accountRepository
                                    ?.getAccountByAccountId(tabAccountIdWIN)
                                // If the account is missing or is not a BlueskyAccount, re-login
                                // uses password authentication.
                                val authType =
                                    (account as? BlueskyAccount)?.authType ?: BlueskyAccount.AuthType.Password
                                activityProvider.createLoginToBlueskyActivityIntent(
                                    requireContext(),
                                    screenName,
                                    authType
                                ).let { intent ->
                                    reLoginActivityLauncher.launch(intent)
                                }
                            }
                        }
                    }
                }

                launch {
                    // Each emitted timestamp is passed straight to reloadConvoList.
                    eventBus.blueskyChatUnreadCountUpdatedAt.collect {
                        logger.dd { "blueskyChatUnreadCountUpdatedAt: updatedAt[$it]" }
                        viewModel.reloadConvoList(it)
                    }
                }
            }
        }

        // fabClickedEvent
        viewLifecycleOwner.lifecycleScope.launch {
            // A separate coroutine; like the block above, its collection is cancelled when the
            // view leaves RESUMED and restarted when it returns.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    mainActivityViewModel.fabClickedEvent.collect {
                        // The FAB event comes from the activity-wide view model and so reaches
                        // every pane's collector; only the current pane acts, and return@collect
                        // skips just this emission.
                        if (!isCurrentFragment()) {
                            logger.dd { "not current fragment" }
                            return@collect
                        }
                        logger.dd { "▼FAB clicked" }
                        viewModel.showNewChatDialog()
                    }
                }
            }
        }

        // endregion
    }
}
