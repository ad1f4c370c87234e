/*
 * Shows Mastodon notifications in a paged lazy column and turns what the view model emits into
 * navigation, menus and dialogs. Once the view exists, collectFlows gathers the view model's
 * effects and scroll-position requests while the fragment is resumed. executeEffect hands each
 * effect to a screen launch, a dialog, or the click and long-click handlers, which pick a
 * presenter by notification type. The emoji reaction picker's result comes back through a launcher
 * to the shared Mastodon view model's emoji picker delegate.
 */
package com.fennoria.pf_fediverse.mst_notifications

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.presenter.ScrollPosChooser
import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.mst_notifications.presenter.ShowMstNotificationLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentDelegate
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstBoostNotificationClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstTootClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstTootLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstUserClickMenuPresenter
import com.fennoria.shared_core.C
import kotlinx.coroutines.launch
import torvanix.api.entity.Notification
import org.koin.android.ext.android.inject

class MstNotificationsFragment: LazyColumnPagerFragment() {
    /**
     * Scoped to this fragment; it is also handed to the click presenters and to the Mastodon
     * delegate, so they all act on the same notification state.
     */
    val viewModel by viewModels<MstNotificationsViewModel>()
    override val mastodonFragmentViewModel by viewModels<MastodonFragmentViewModel>()
    /**
     * Built on first use, which here is only when an emoji picker selection arrives.
     */
    private val mastodonFragmentDelegate by lazy { MastodonFragmentDelegate(this, viewModel) }
    override
    /**
     * Registered while the fragment is constructed, because AndroidX requires launchers to be
     * registered before the fragment is created; results other than RESULT_OK, such as a cancelled
     * picker, are dropped.
     */
    val emojiReactionPickerLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    mastodonFragmentViewModel.emojiPickerDelegate.emojiReactionPickerResult(result.data)
                }
            }

    @Composable
    override fun Screen() {
        MstNotificationsScreen(viewModel = viewModel)
    }

    /**
     * Runs through fragmentDelegate.onViewCreated, so it is tied to the view lifecycle and not the
     * fragment's own.
     */
    private fun collectFlows() {
        fragmentDelegate.observeForceReloadEvent(viewModel)
        fragmentDelegate.commonCollectFlows(viewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause; the two child coroutines
            // run side by side, so a waiting scroll dialog does not hold up effects.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Flowコレクト
                launch {
                    viewModel.effect.collect {
                        executeEffect(it)
                    }
                }
                launch {
                    // A null type from the chooser means the user cancelled; data.onProceeded is
                    // then never called, so the pending request goes no further.
                    viewModel.determineScrollPosTypeEvent.collect { data ->
                        val chooser = ScrollPosChooser(requireContext())
                        val type = chooser.getOrSelectByDialog(data.gapRequest, data.pagerType, data.forceShowGapPositionDialog)
                        if (type == null) { // ダイアログがキャンセルされた
                            logger.dd { "cancel" }
                            return@collect
                        }
                        data.onProceeded(type)
                    }
                }
            }
        }
    }

    /**
     * Uses fennoRiaActivity!!, so the screen-launching branches throw if the fragment has no such
     * activity.
     */
    internal fun executeEffect(effect: MstNotificationsViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is MstNotificationsViewModel.Effect.ShowUserDetail -> {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showUserTimeline(effect.user.id, effect.user.toScreenNameWIN(tabAccountIdWIN.instanceName), true)
            }
            is MstNotificationsViewModel.Effect.ShowTootDetail -> {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showStatus(effect.status.id)
            }
            is MstNotificationsViewModel.Effect.ShowContextMenu -> {
                // ShowContextMenu leads to the click menus and ShowContextMenu2 to the long-click
                // menus.
                onClickLogic(effect.notification, effect.position)
            }
            is MstNotificationsViewModel.Effect.ShowContextMenu2 -> {
                onLongClickLogic(effect.notification, effect.position)
            }
            is MstNotificationsViewModel.Effect.ShowEmojiReactionDetail -> {
                // Koin lookup is lazy, so the provider is only resolved when the else branch
                // actually uses it.
                val provider by inject<CustomEmojiPickerProvider>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
                // Null when the notification carries no emoji reaction or when toTPEmoji yields
                // null; both cases are only logged.
                val emoji = effect.notification.emojiReaction?.toTPEmoji
                if (emoji == null) {
                    logger.ee("emoji is null")
                } else {
                    // Shows the property dialog for a list of just this one emoji.
                    provider.showEmojiPropertyDialog(requireActivity(), logger, 0, listOf(emoji), null)
                }
            }
        }
    }

    /**
     * The user menu for the notifying account is used by Follow, Favourite, AdminSignup,
     * EmojiReaction and StatusReference. Status, Poll, Update, AdminReport and Unknown taps do
     * nothing.
     */
    private fun onClickLogic(notification: Notification, position: Int) {
        logger.dd { "at[$position], [${notification.id}], [${notification.type}]" }
        val status = notification.status
        val account = notification.account

        when (notification.type) {
            Notification.Type.Follow -> {
                ShowMstUserClickMenuPresenter(this, mastodonFragmentViewModel).show(account)
            }
            Notification.Type.FollowRequest -> {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showFollowRequests()
            }
            // A mention without a status cannot show a toot menu, so it is logged and ignored.
            Notification.Type.Mention -> {
                if (status == null) {
                    logger.ww("status is null")
                    return
                }
                val t = System.currentTimeMillis()
                // The same status is passed as both toot arguments of show.
                ShowMstTootClickMenuPresenter(this, viewModel, mastodonFragmentViewModel).show(status, status, account)
                logger.ddWithElapsedTime({"shown [{elapsed}ms]"}, t)
            }
            Notification.Type.Reblog -> {
                // The boost menu gets the whole notification, not just the account or the status.
                ShowMstBoostNotificationClickMenuPresenter(this).show(notification)
            }
            Notification.Type.Favourite -> {
                ShowMstUserClickMenuPresenter(this, mastodonFragmentViewModel).show(account)
            }
            Notification.Type.Status -> {
            }
            Notification.Type.Poll -> {
            }
            Notification.Type.Update -> {
            }
            Notification.Type.AdminSignup -> {
                ShowMstUserClickMenuPresenter(this, mastodonFragmentViewModel).show(account)
            }
            Notification.Type.AdminReport -> {
            }
            Notification.Type.EmojiReaction -> {
                ShowMstUserClickMenuPresenter(this, mastodonFragmentViewModel).show(account)
            }
            Notification.Type.StatusReference -> {
                ShowMstUserClickMenuPresenter(this, mastodonFragmentViewModel).show(account)
            }
            Notification.Type.Unknown -> {
            }
        }
    }

    override fun addMainOtherMenuItems(ab: IconAlertDialogBuilder) {
    }

    /**
     * Skips the call while isRefreshing is true, so repeated reload triggers do not stack
     * refreshes.
     */
    override fun doReload() {
        logger.dd { "" }
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    /**
     * Called when this page becomes the active pager page: it redraws the list and hides the
     * floating action button.
     */
    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    /**
     * Returns true when the button was handled; only REPLY is handled here, and every other
     * function goes to the shared fragment delegate.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        logger.dd { "button:$buttonFunction" }
        when (buttonFunction) {
            BottomToolbarFunction.REPLY -> return onClickToolbarReplyButton()
            else -> return fragmentDelegate.onClickBottomToolbarButton(buttonFunction)
        }
    }

    /**
     * The reply button reloads only when this pane is the MST_REPLY pane; otherwise false lets the
     * caller treat it as unhandled.
     */
    private fun onClickToolbarReplyButton(): Boolean {
        return if (paneType == PaneType.MST_REPLY) {
            logger.dd { "▼onClickToolbarReplyButton: 返信ボタンによるリロード開始" }
            doReload()
            true
        } else {
            false
        }
    }

    /**
     * The view model is wired to the pager and main activity view models before the fragment
     * delegate and the Mastodon view model are set up with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
        mastodonFragmentViewModel.onCreate(pagerFragmentViewModel)
    }

    override fun onPause() {
        super.onPause()
        logger.dd("■") { "start" }
        // Stores the scroll position whenever the fragment pauses, which is also when flow
        // collection stops.
        viewModel.saveScrollInfo()
    }

    override fun onEmojiPickerSelected(
        selectedEmoji: String,
        isCustom: Boolean,
        emojiReactionTargetStatusId: String,
        emojiReactionReloadTargetId: String
    ) {
        mastodonFragmentDelegate.onEmojiPickerSelected(selectedEmoji, isCustom, emojiReactionTargetStatusId, emojiReactionReloadTargetId)
    }

    /**
     * Mention opens the toot long-click menu and needs a non-null status; every other type,
     * Unknown included, opens the generic notification long-click menu with the notification and
     * its account.
     */
    private fun onLongClickLogic(notification: Notification, position: Int) {
        logger.dd { "at[$position], [${notification.id}], [${notification.type}]" }
        val status = notification.status
        val account = notification.account

        when (notification.type) {
            Notification.Type.Follow -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.FollowRequest -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.Mention -> {
                if (status == null) {
                    logger.ww("status is null")
                    return
                }
                ShowMstTootLongClickMenuPresenter(this, viewModel).show(status, status, account)
            }
            Notification.Type.Reblog -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.Favourite -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.Status -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.Poll -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.Update -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.AdminSignup -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.AdminReport -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.EmojiReaction -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.StatusReference -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
            Notification.Type.Unknown -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, account)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectFlows is passed as a callback, so the delegate decides when collection starts.
        fragmentDelegate.onViewCreated { collectFlows() }
        // Logs the time elapsed since C.sStartedAt, marking the end of this fragment's startup
        // sequence.
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }
}
