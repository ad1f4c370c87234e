/*
 * Wraps two untyped arguments and a selector in a no-argument function that dispatches to one of
 * seven targets, from layout selection and tab reference resolution to search logging and menus.
 * Unlike the three-argument dispatchers, the selector comes first, and a second constructor fixes
 * it to the reload case.
 */
package com.fennoria.config_impl.presenter

import com.fennoria.db_impl.TabDataStoreImpl
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TabId
import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel
import com.fennoria.login_fediverse.mastodon.toggleForceRelogin
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate
import com.fennoria.pf_fediverse.mky_timeline.compose.runReloadCallbacks
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.ui_core.FennoRiaInterface
import java.util.ArrayList
import kotlin.jvm.internal.b0_2

/** Runs one of several callbacks, chosen by [selector], with the captured arguments. */
class DispatchingCallback4(selector: Int, first: Any?, second: Any?) : () -> Any {

    /**
     * Pairs two callbacks with selector 4 but stores them swapped: firstCallback lands in second
     * and secondCallback in first. Case 4 then passes second before first, so runReloadCallbacks
     * receives firstCallback and then secondCallback, in the caller's order.
     */
    constructor(firstCallback: () -> Unit, secondCallback: () -> Unit) : this(
        4,
        secondCallback,
        firstCallback,
    )

    private val first = first
    private val second = second

    private val selector = selector

    override fun invoke(): Any {
        // Values above 5, and negatives, go to showFollowingHashtagsMenu, which casts first to
        // FennoRiaInterface and second to AccountIdWIN.
        return when (selector) {
            0 -> ShowThumbnailLayoutConfigDialogPresenter.selectFennoRiaOriginalLayout(first as ShowThumbnailLayoutConfigDialogPresenter, second as () -> Unit)
            1 -> TabDataStoreImpl.resolveRefs(first as b0_2, second as b0_2)
            2 -> toggleForceRelogin(first as MastodonLoginViewModel.Listener, second as MastodonLoginViewModel.UiState)
            3 -> BlueskySearchDelegate.buildSearchFetcherLog(first as String, second as String)
            4 -> runReloadCallbacks(second as () -> Unit, first as () -> Unit)
            5 -> SearchAroundNotesRepository.describeTabNotes(first as TabId, second as ArrayList<*>)
            else -> MstAddMainOtherMenuItemsAndroidUseCase.showFollowingHashtagsMenu(first as FennoRiaInterface, second as AccountIdWIN)
        }
    }
}
