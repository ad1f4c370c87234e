/*
 * Toggles whether a channel is pinned as a tab in the deck for the current tab account.
 * toggleChannelPinned looks through the activity view model's deck for a MKY_CHANNEL pane with the
 * same channel id and account. If it finds one, it asks for confirmation and removeTab deletes
 * that pane from the stored deck. Otherwise it adds the channel through the add-home-tab use case.
 * Both paths then ask the fragment's view model to refresh its pinned channels.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DeckFactory
import misskey4j.entity.Channel

class ToggleChannelPinnedPresenter(private val fragment: MkyChannelsFragment) {
    /**
     * The logger is read from the fragment when the presenter is constructed, so it must already
     * be available then.
     */
    private val logger = fragment.logger

    fun toggleChannelPinned(channel: Channel) {
        val channelId = channel.id

        // ピン留め状態を調べる
        var pinned = false
        // A null deck leaves pinned false, so the channel is treated as unpinned and gets added.
        val deck = fragment.mainActivityViewModel.deckValue
        if (deck != null) {
            for (paneInfo in deck) {
                if (paneInfo.type == PaneType.MKY_CHANNEL) {
                    // A pane counts as pinned only when both the channel id and the current tab
                    // account match, and the first match ends the scan.
                    if (paneInfo.param.channelId == channelId &&
                        paneInfo.accountIdWIN == fragment.fennoRiaActivity?.viewModel?.currentTabAccountIdWIN
                    ) {
                        pinned = true
                        break
                    }
                }
            }
        }

        if (pinned) {
            // 外す
            val activity = fragment.requireContext()
            val builder = activity.createIconAlertDialogBuilderFromIconProvider()
            builder.setMessage(fragment.getString(R.string.remove_tab_confirm, channel.name))
            // The refresh runs only after OK is pressed, so cancelling leaves the deck untouched.
            builder.setPositiveButton(R.string.common_ok) {
                removeTab(channel)

                // Deckを再読込
                fragment.viewModel.updatePinnedChannels()
            }
            builder.setNeutralButton(R.string.common_cancel)
            builder.show()
            // Returning here keeps an already pinned channel from being added a second time.
            return
        }

        // つける
        val fennoRiaActivity = fragment.fennoRiaActivity ?: return
        val mainUseCaseProvider = fennoRiaActivity.mainUseCaseProvider2
        mainUseCaseProvider.getAddHomeTabUseCase(fennoRiaActivity.viewModel).addMkyChannelToHome(
            channelId,
            channel.name,
            AccountIdWIN.DEFAULT,
            fragment.pagerFragmentViewModel.tabAccountIdWIN
        )

        // Deckを再読込
        fragment.viewModel.updatePinnedChannels()
    }

    private fun removeTab(channel: Channel) {
        val fennoRiaActivity = fragment.fennoRiaActivity ?: return
        val viewModel = fennoRiaActivity.viewModel

        // This edits the deck loaded from storage for the main account, not the in-memory
        // deckValue checked earlier, and saves it back under that same account.
        val accountIdWIN = viewModel.accountProvider.mainAccountIdWIN
        val serviceType = viewModel.accountProvider.mainAccountServiceType
        val deckFactory = DeckFactory(logger)
        val pinned = deckFactory.loadOrDefaultDeck(
            accountIdWIN,
            serviceType
        )
        // 削除対象を取得
        var targetIndex = -1
        for (i in pinned.value.indices) {
            val paneInfo = pinned.value[i]
            if (paneInfo.type == PaneType.MKY_CHANNEL) {
                // Removal also requires the tab's account to match the current tab account, like
                // the pinned check; when no target is found, nothing is saved or restarted.
                if (paneInfo.param.channelId == channel.id &&
                    paneInfo.accountIdWIN == viewModel.currentTabAccountIdWIN
                ) {
                    targetIndex = i
                    break
                }
            }
        }

        if (targetIndex >= 0) {
            logger.dd { "remove target[$targetIndex]" }
            pinned.value.removeAt(targetIndex)

            pinned.save(accountIdWIN)

            // 再起動
            val mkyChannelsIndex = pinned.value.indexOfFirst { it.type == PaneType.MKY_CHANNELS }
            // The second argument is the index of the first MKY_CHANNELS pane, for example 2 when
            // it is the third pane, or null when the saved deck has none.
            SharedUtil.doRestartFennoRiaActivity(
                fennoRiaActivity,
                if (mkyChannelsIndex == -1) null else mkyChannelsIndex
            )
        }
    }
}
