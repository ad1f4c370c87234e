/*
 * Pins or unpins an antenna as an MKY_ANTENNA deck pane for the current tab account.
 * toggleAntennaPinned looks for a matching pane in the in-memory deck. When it finds one, it asks
 * for confirmation, and removeTab then edits the stored deck and restarts the activity. Otherwise
 * it adds the antenna through the add-home-tab use case. Both branches then ask the fragment's
 * view model to refresh its pinned antennas.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DeckFactory

class ToggleAntennaPinnedPresenter(private val f: MkyAntennasFragment) {
    private val logger = f.logger

    private fun removeTab(antenna: misskey4j.entity.Antenna) {
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        val viewModel = fennoRiaActivity.viewModel
        // The deck is loaded and saved under the main account id, while panes are matched by
        // currentTabAccountIdWIN, so a pane's account can differ from the deck owner.
        val mainAccountIdWIN = viewModel.accountProvider.mainAccountIdWIN
        val deck = DeckFactory(logger).loadOrDefaultDeck(
            mainAccountIdWIN,
            viewModel.accountProvider.mainAccountServiceType
        )
        val i = deck.value.indexOfFirst {
            it.type == PaneType.MKY_ANTENNA &&
                    it.param.antennaId == antenna.id &&
                    it.accountIdWIN == viewModel.currentTabAccountIdWIN
        }
        // With no matching pane, nothing is saved and no restart happens.
        if (i < 0) return
        logger.dd { "remove target[$i]" }
        deck.value.removeAt(i)
        // Saving happens before the restart so the restarted activity reads the shortened deck.
        deck.save(mainAccountIdWIN)

        // 再起動
        val restartIndex = deck.value.indexOfFirst {
            it.type == PaneType.MKY_ANTENNAS
        }
        SharedUtil.doRestartFennoRiaActivity(fennoRiaActivity,
            if (restartIndex == -1) null else restartIndex
        )
    }

    fun toggleAntennaPinned(antenna: misskey4j.entity.Antenna) {
        val antennaId = antenna.id
        val deck = f.mainActivityViewModel.deckValue
        val currentTabAccountIdWIN = f.fennoRiaActivity?.viewModel?.currentTabAccountIdWIN
        // This checks the in-memory deck and, like removeTab, also matches the current tab account.
        val pane = deck.firstOrNull {
            it.type == PaneType.MKY_ANTENNA &&
                    it.param.antennaId == antennaId &&
                    it.accountIdWIN == currentTabAccountIdWIN
        }
        if (pane != null) {
            // ホームタブに追加済み→削除するか確認する
            val dialogBuilder = f.requireContext().createIconAlertDialogBuilderFromIconProvider()
            dialogBuilder.setMessage(f.getString(R.string.remove_tab_confirm, antenna.name))
            dialogBuilder.setPositiveButton(R.string.common_ok) {
                removeTab(antenna)
                // The pinned list is refreshed right after removeTab has saved and requested the
                // restart.
                f.viewModel.updatePinnedAntennas()
            }
            dialogBuilder.setNeutralButton(R.string.common_cancel)
            dialogBuilder.show()
            return
        } else {
            // ホームタブに追加されてないので追加する
            val fennoRiaActivity = f.fennoRiaActivity ?: return
            val addHomeTabUseCase = fennoRiaActivity.mainUseCaseProvider2.getAddHomeTabUseCase(fennoRiaActivity.viewModel)
            // Unlike removal, adding shows no confirmation dialog. The pane gets
            // AccountIdWIN.DEFAULT plus the pager fragment's tab account.
            addHomeTabUseCase.addMkyAntennaToHome(
                antennaId,
                antenna.name,
                AccountIdWIN.DEFAULT,
                f.pagerFragmentViewModel.tabAccountIdWIN
            )
            f.viewModel.updatePinnedAntennas()
        }
    }
}
