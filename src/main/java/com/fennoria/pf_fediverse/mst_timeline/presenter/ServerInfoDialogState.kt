/*
 * Immutable bundle of a server host, its node info and the pager view model it belongs to.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.repository.NodeInfo

data class ServerInfoDialogState(
    val host: String,
    val nodeInfo: NodeInfo,
    val pagerFragmentViewModel: PagerFragmentViewModel,
)
