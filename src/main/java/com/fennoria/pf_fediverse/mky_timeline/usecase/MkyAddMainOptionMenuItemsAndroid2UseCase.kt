/*
 * Builds the quick-action menu items for a Misskey pane. Which items appear depends on the pane
 * type and, for the server info item, on the deck type. addMainOptionMenuItems reads the
 * fragment's pane info, activity and tab account once, then appends items in a fixed order: create
 * list, server info, list members and list-to-home, then channel, antenna and clip add-to-home.
 * Each item's action is a lambda that runs only when the item is chosen, using the values captured
 * while the menu was built.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.addItem
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.presenter.ShowMkyServerInfoPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import jp.quasatro.util.MyLogger
import quickaction.QuickAction

class MkyAddMainOptionMenuItemsAndroid2UseCase(private val logger: MyLogger) {

    fun addMainOptionMenuItems(
        quickAction: QuickAction,
        deckType: DeckType,
        fragment: LazyColumnPagerFragment,
        createListAction: (() -> Unit)? = null
    ) {
        val paneInfo = fragment.paneInfo
        // Without an activity the method returns before adding anything, so even the create-list
        // item is skipped.
        val fennoRia = fragment.fennoRiaActivity ?: return
        // The tab's account is passed as the last argument of every add-to-home call and to the
        // list-member launcher.
        val accountIdWIN = fragment.tabAccountIdWIN

        //--------------------------------------------------------------------------------------------------------------
        // 先頭
        //--------------------------------------------------------------------------------------------------------------

        // リスト作成
        if (paneInfo.type == PaneType.MKY_LISTS) {
            // The create-list item needs both a MKY_LISTS pane and a non-null callback; choosing
            // it only invokes that callback.
            createListAction?.let {
                quickAction.addItemByAction(fragment.requireContext(), MenuActionType.CreateList) {
                    it()
                }
            }
        }

        // [サーバー情報を表示]
        if (deckType == DeckType.HOME) {
            // ホームタブの場合だけ用意
            val instanceName = paneInfo.tabAccountInstanceName ?: fragment.mainActivityViewModel.accountProvider.getMainAccountInstanceName()
            logger.dd { "instanceName[$instanceName]" }
            if (instanceName != null) {
                quickAction.addItem(
                    fragment.requireContext(), fragment.getString(R.string.menu_server_info), TPIcons.instanceInfo
                ) {
                    ShowMkyServerInfoPresenter(fennoRia, logger).show(instanceName)
                }
            }
        }

        //--------------------------------------------------------------------------------------------------------------
        // リスト系メニュー
        //--------------------------------------------------------------------------------------------------------------

        // [リストメンバーを表示]
        if (paneInfo.type == PaneType.MKY_LIST) {
            quickAction.addItemByAction(
                fragment.requireContext(), MenuActionType.ShowListMember
            ) {
                LaunchMkyMainActivityPresenter(fennoRia, accountIdWIN)
                    .showListMember(paneInfo.param.listIdAsString ?: return@addItemByAction, paneInfo.param.listName)
            }

            // ＜ホームタブに追加～＞
            val listIdStr = paneInfo.param.listIdAsString
            val listName = paneInfo.param.listName
            // The add-to-home item is shown only when both the list id and the list name are
            // present.
            if (listIdStr != null && listName != null) {
                // The first lambda adds the tab with AccountIdWIN.DEFAULT as the target account;
                // the second, logged as onLongClick, lets the user pick the account instead.
                quickAction.addItemByAction(
                    fragment.requireContext(),
                    MenuActionType.AddListToHomeTab,
                    { // 既定アカウントでのタブ追加
                        fragment.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRia.viewModel)
                            .addMkyListToHome(listIdStr, listName, AccountIdWIN.DEFAULT, accountIdWIN)
                    },
                    { // アカウント選択付きのタブ追加
                        logger.dd { "onLongClick: ホームタブに追加" }
                        // The menu is dismissed before the account dialog opens.
                        quickAction.dismiss()
                        // The dialog offers Misskey accounts only, starting from the tab's
                        // account, and the chosen account replaces AccountIdWIN.DEFAULT in the add
                        // call.
                        fragment.mainUseCaseProvider.showAccountSelectDialog(
                            fragment.requireActivity(), accountIdWIN, ServiceType.Misskey
                        ) {
                            fragment.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRia.viewModel)
                                .addMkyListToHome(listIdStr, listName, it.accountIdWIN, accountIdWIN)
                        }
                    }
                )
            }
        }

        //--------------------------------------------------------------------------------------------------------------
        // チャンネル系メニュー
        //--------------------------------------------------------------------------------------------------------------

        // [ホームタブに追加]
        if (paneInfo.type == PaneType.MKY_CHANNEL) {
            val channelId = paneInfo.param.channelId
            val channelName = paneInfo.param.channelName
            if (channelId != null && channelName != null) {
                // Unlike lists, channels get only the default-account action under the generic
                // AddToHomeTab entry, with no account-selection variant.
                quickAction.addItemByAction(
                    fragment.requireContext(),
                    MenuActionType.AddToHomeTab,
                    { // 既定アカウントでのタブ追加
                        fragment.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRia.viewModel)
                            .addMkyChannelToHome(channelId, channelName, AccountIdWIN.DEFAULT, accountIdWIN)
                    }
                )
            }
        }

        //--------------------------------------------------------------------------------------------------------------
        // アンテナ系メニュー
        //--------------------------------------------------------------------------------------------------------------

        // [ホームタブに追加]
        if (paneInfo.type == PaneType.MKY_ANTENNA) {
            val antennaId = paneInfo.param.antennaId
            val antennaName = paneInfo.param.antennaName
            if (antennaId != null && antennaName != null) {
                // Antennas follow the channel pattern: both the id and the name must be non-null,
                // and only the default account is used.
                quickAction.addItemByAction(
                    fragment.requireContext(),
                    MenuActionType.AddToHomeTab,
                    { // 既定アカウントでのタブ追加
                        fragment.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRia.viewModel)
                            .addMkyAntennaToHome(antennaId, antennaName, AccountIdWIN.DEFAULT, accountIdWIN)
                    }
                )
            }
        }

        //--------------------------------------------------------------------------------------------------------------
        // クリップ系メニュー
        //--------------------------------------------------------------------------------------------------------------

        // [ホームタブに追加]
        if (paneInfo.type == PaneType.MKY_CLIP) {
            val clipId = paneInfo.param.clipId
            val clipName = paneInfo.param.clipName
            if (clipId != null && clipName != null) {
                // Clips follow the same pattern: nothing is added unless both clipId and clipName
                // are set.
                quickAction.addItemByAction(
                    fragment.requireContext(),
                    MenuActionType.AddToHomeTab,
                    { // 既定アカウントでのタブ追加
                        fragment.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRia.viewModel)
                            .addMkyClipToHome(clipId, clipName, AccountIdWIN.DEFAULT, accountIdWIN)
                    }
                )
            }
        }
    }
}
