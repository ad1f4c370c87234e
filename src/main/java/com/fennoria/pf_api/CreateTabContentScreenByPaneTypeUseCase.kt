/*
 * Declares a composable entry point that emits tab content for a position and PaneInfo, using the
 * MainViewModel.
 */
package com.fennoria.pf_api

import androidx.compose.runtime.Composable
import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.PaneInfo

interface CreateTabContentScreenByPaneTypeUseCase {
    @Composable
    fun create(position: Int, paneInfo: PaneInfo, mainViewModel: MainViewModel)
}
