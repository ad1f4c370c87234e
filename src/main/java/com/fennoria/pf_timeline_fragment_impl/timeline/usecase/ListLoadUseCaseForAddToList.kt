/*
 * Loads the user lists owned by the tab's account, up to 1000 of them starting at cursor -1, which
 * is the first page. The call runs through runWithTwitterInstanceFragment, which shows "Loading
 * lists...", and is wrapped by withProfile with no path label.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import jp.quasatro.util.MyLogger
import twitter4j.PagableResponseList
import twitter4j.UserList

class ListLoadUseCaseForAddToList(
    private val f: PagerFragmentImpl
) {
    private val logger: MyLogger = f.logger

    suspend fun loadAsync(): PagableResponseList<UserList> {
        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, "Loading lists...") { twitter ->
            logger.dd("request account id[" + f.tabAccountId.valueAsLong + "]")
            f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(null, "getUserListsOwnerships", false) {
                twitter.getUserListsOwnerships(f.tabAccountId.valueAsLong, 1000, -1L)
            }
        }
    }

}
