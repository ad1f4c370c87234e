/*
 * Dispatches no-argument calls by the integer kind fixed at construction, casting the stored
 * target to the type each branch needs. Kinds 0 to 4 forward to helpers, and any other kind reads
 * a navigation entry's saved state handle, calling CoroutineErrors.fail when the entry is not yet
 * added or is already destroyed.
 */
package com.fennoria.core_compose.account_list

import actions.ActionContext
import androidx.lifecycle.n_2
import androidx.lifecycle.z0_2
import com.fennoria.login_fediverse.misskey.MisskeyOAuthProcessor
import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.forceReloadHandler
import com.fennoria.publish_cross.compose.hideStatusDialog
import errors.CoroutineErrors
import kotlin.jvm.functions.Function0 as NoArgFunction
import navcore.NavigationEntry
import app.navigation.NavigationState

/**
 * A target whose type does not match its kind throws ClassCastException at the cast in that
 * branch.
 */
class AccountListProvider(val target: Any, val kind: Int) : NoArgFunction {
    override fun invoke(): Any? = when (kind) {
        0 -> SimpleAccountListViewModel.describeSelectableAccounts(target as SimpleAccountListViewModel)
        1 -> MisskeyOAuthProcessor.describeMiAuthSession(target as String)
        2 -> ShowSelectReloadActionDialogPresenter.invokeDialogAction(target as NoArgFunction)
        3 -> forceReloadHandler(target as MkyTimelineViewModel)
        4 -> hideStatusDialog(target as ActionContext)
        else -> {
            // The entry's saved state handle is only reachable while it is on the back stack and not destroyed
            val navState = target as NavigationState
            val entry = navState.impl
            if (entry.isAdded) {
                // Any lifecycle state other than DESTROYED passes this check.
                if (entry.lifecycle.state != n_2.b_2.DESTROYED) {
                    // Gets a view model from the entry's store with its default factory, then asks
                    // it for a HandleHolder and returns that holder's handle.
                    val vm = z0_2.b_2.a(entry.viewModelStore, entry.defaultFactory.value as z0_2.c_2, 4)
                    val holderClass = NavigationEntry.HandleHolder::class
                    (vm.a(holderClass) as NavigationEntry.HandleHolder).handle
                } else {
                    CoroutineErrors.fail("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                    // Both failure branches make invoke return null if CoroutineErrors.fail
                    // returns normally.
                    null
                }
            } else {
                CoroutineErrors.fail("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                null
            }
        }
    }
}
