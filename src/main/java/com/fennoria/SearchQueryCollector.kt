/*
 * Treats each emitted Int as a pane position, reads that pane's searchName and passes it to the
 * fragment there if it implements SearchTimelineFragmentInterface.
 */
package com.fennoria

import com.fennoria.pf_api.SearchTimelineFragmentInterface
import kotlinx.coroutines.flow.FlowCollector

internal class SearchQueryCollector(private val pane: FennoRia) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        with(pane.viewModel) {
            val searchName = paneInfo(value).param.searchName
            pane.logger.dd {
                "検索キーワードが変更されたので Fragment の検索クエリーに反映する[$value] => [$searchName]"
            }
            // A null adapter or a missing fragment fails the is-check below, so nothing changes.
            with(pane.mFragmentPagerAdapter?.getFragment(value)) {
                if (this is SearchTimelineFragmentInterface) {
                    pane.logger.dd { " 反映する" }
                    changeSearchKeyword(searchName)
                }
            }
        }
    }
}
