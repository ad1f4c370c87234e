/*
 * Declares reading, changing and starting searches, and choosing between a menu and loading.
 */
package com.fennoria.pf_api

interface SearchTimelineFragmentInterface {
    fun getSearchText(): String
    fun changeSearchKeyword(searchKeyword: String)
    fun doStartSearch(searchText: String)
    fun showSearchSelectMenuOrStartSearchLoadTask()
}
