/*
 * Contract that lets AutoPagerDelegate read list contents and trigger a page load.
 */
package com.fennoria.pf_core

import com.fennoria.db_api.listdata.ListData
import com.fennoria.pf_api.PagerFragmentViewModel

interface AutoPagerViewModelInterface {

    val listItems: List<ListData>
    val itemCount: Int
    val pagerFragmentViewModel: PagerFragmentViewModel
    fun onAutoPagerExecute(listData: ListData)
}
