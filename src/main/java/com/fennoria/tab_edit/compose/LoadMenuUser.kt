/*
 * Waits briefly, then loads the account's user into userWrap through the loader for its service
 * type, then clears the loading flag held in Compose state.
 */
package com.fennoria.tab_edit.compose

import androidx.compose.runtime.MutableState
import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import kotlinx.coroutines.delay

private suspend fun AddTabPresenter2.loadMenuUser(
        account: TPAccount, userWrap: MutableState<UserWrap?>, isLoadingDelegate: MutableState<Boolean>
) {
    // If the coroutine is cancelled during this delay, nothing is loaded and the loading flag
    // stays true.
    delay(300)
    // When no loader exists for the service type, userWrap keeps its old value, but loading still
    // ends.
    serviceFunctionProvider.getServiceAccountLoader(account.serviceType)?.let {
        userWrap.value =
                it.loadAccountUserOrNull(
                        account.accountIdWIN,
                        account.screenNameWIN,
                        block = {}
                )
    }
    isLoadingDelegate.value = false
}
