/*
 * Receives events from the shared CmpEventBus for the lists screen; only FabClicked acts, opening
 * the list edit dialog with a null first argument and the tab's account id, and every other event
 * is dropped.
 */
package com.fennoria.pf_fediverse.mky_lists

import com.fennoria.core.event.CmpEvent
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter
import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelEventCollector(
  private val viewModel: MkyListsViewModel
) : FlowCollector<CmpEvent> {

  override suspend fun emit(value: CmpEvent) {
    when (value) {
      is CmpEvent.FabClicked -> {
        val listEditPresenter: MkyListEditPresenter = viewModel.listEditPresenter
        val model: CmpTabContentViewModel = viewModel
        listEditPresenter.showListEditDialog(null, model, model.pagerFragmentViewModel.tabAccountIdWIN)
      }
      else -> {
        //キャッチしないイベントについては無視します
      }
    }
  }
}
