/*
 * Lets the user pick a Misskey channel for an account and append it to the edited deck as a
 * channel pane. showChannelsSelectMenuForAccount reuses a per-account cached list when one exists.
 * Otherwise it loads the channels in the activity's lifecycle coroutine scope, caches a non-empty
 * result and hands it to showChannelsSelectAndAddMenu, which builds the picker dialog. A
 * NeedReauthException from the load goes to prepareReauth, which shows either a reauthorize prompt
 * or a plain error dialog.
 */
package com.fennoria.tab_edit.presenter

import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R as CommonR
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.public_resource.R
import com.fennoria.shared_core.NeedReauthException
import com.fennoria.shared_core.presenter.ShowExceptionMessagePresenter
import com.fennoria.shared_core.ui.SubIconDrawable
import com.fennoria.shared_core.util.orMainAccountIdWIN
import com.fennoria.tab_edit.TabEditActivity
import com.fennoria.tab_edit.usecase.LoadMkyChannelsUseCase
import jp.quasatro.util.fixBounds
import kotlinx.coroutines.launch
import misskey4j.entity.Channel

class AddMisskeyChannelPresenter(private val activity: TabEditActivity) {
    private val logger = activity.logger
    /**
     * Holds the last non-empty channel load for each account for the life of this presenter.
     * Nothing here clears it, so channels changed on the server stay unseen until a new presenter
     * is made.
     */
    private var mLastLoadedChannelMap = HashMap<AccountIdWIN, List<Channel>>()

    private fun prepareReauth(win: AccountIdWIN, e: NeedReauthException) {
        val context = activity
        // The reauthorize prompt is offered only when win equals what AccountIdWIN.DEFAULT
        // resolves to through orMainAccountIdWIN; any other account gets just an error message.
        // Both texts append the cause's message in brackets, which reads as [null] when there is
        // no cause.
        if (win == AccountIdWIN.DEFAULT.orMainAccountIdWIN()) {
            val builder = context.createIconAlertDialogBuilderFromIconProvider()
            builder.setMessage(
                context.getString(R.string.no_channel_privileges_and_reauth_confirm) +
                        "\n\n[" + e.cause?.message + "]"
            )
            builder.setPositiveButton(CommonR.string.common_yes) {
                // 再度認可実行
                activity.doSaveAndFinish(101)
            }
            builder.setNegativeButton(CommonR.string.common_cancel, null)
            builder.show()
        } else {
            ShowExceptionMessagePresenter.showErrorMessageDialog(
                activity,
                context.getString(R.string.no_channel_privileges_for_sub_account) +
                        "\n\n[" + e.cause?.message + "]"
            )
        }
    }

    private fun showChannelsSelectAndAddMenu(list: List<Channel>, win: AccountIdWIN) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.add_channel_tab)
        for (channel in list) {
            val name = channel.name
            var channelIcon: Drawable = TPIcons.channelsView.toDrawableWithBounds(activity)
            // Channels whose owner userId differs from this account's raw id get a badge.
            // Following takes precedence over favorited, and a channel that is neither gets the
            // debugInfo badge; the account's own channels keep the plain icon.
            if (channel.userId != win.accountId.rawValue) {
                channelIcon = if (channel.isFollowing) {
                    SubIconDrawable(
                        channelIcon,
                        TPIcons.following.toDrawableWithBounds(activity)
                    )
                } else if (channel.isFavorited) {
                    SubIconDrawable(
                        channelIcon,
                        TPIcons.addFavorite.toDrawableWithBounds(activity)
                    )
                } else {
                    SubIconDrawable(
                        channelIcon,
                        TPIcons.debugInfo.toDrawableWithBounds(activity)
                    )
                }
            }
            channelIcon.fixBounds()
            builder.addMenu(MenuIcon(channelIcon), name) {
                val paneInfo = PaneInfoImpl(PaneType.MKY_CHANNEL)
                paneInfo.param.channelId = channel.id
                paneInfo.param.channelName = channel.name
                paneInfo.accountIdWIN = win.orMainAccountIdWIN()
                // If the deck value is null nothing is added, but the dump and the reassignment
                // below still run.
                activity.mDeck.value?.add(paneInfo)
                activity.dumpDeck("channel added")
                // The add above changes the list in place without changing the held reference, so
                // the same value is assigned back to publish the change to whatever watches mDeck.
                activity.mDeck.value = activity.mDeck.value
            }
        }
        builder.create().show()
    }

    fun showChannelsSelectMenuForAccount(accountIdWIN: AccountIdWIN) {
        val lastLoadedMap = mLastLoadedChannelMap[accountIdWIN]
        if (lastLoadedMap != null) {
            showChannelsSelectAndAddMenu(lastLoadedMap, accountIdWIN)
            return
        }
        // Two calls made before the first load finishes both launch a load, because the cache is
        // filled only after a successful, non-empty result.
        activity.lifecycleScope.launch {
            val channelList = try {
                LoadMkyChannelsUseCase().getAsync(activity, accountIdWIN, logger)
            } catch (e: NeedReauthException) {
                prepareReauth(accountIdWIN, e)
                return@launch
            }
            // An empty result is shown as a toast and is not cached, so the next call queries
            // again.
            if (channelList.isEmpty()) {
                Toast.makeText(activity, R.string.no_channels, Toast.LENGTH_SHORT).show()
                return@launch
            }
            mLastLoadedChannelMap[accountIdWIN] = channelList
            showChannelsSelectAndAddMenu(channelList, accountIdWIN)
        }
    }
}
