package com.fennoria.auth_api

import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount

/**
 * Read access to the main account plus saving or clearing the current account.
 */
interface AccountProvider {
    val isAlreadyLogin: Boolean
    /**
     * Returns null when no screen name is known for the given account.
     */
    fun getMyScreenNameOfTwitter(accountId: AccountId): ScreenName?
    val isValidTwitterConsumerKey: Boolean

    val mainAccountScreenNameWIN: ScreenNameWIN
    val mainAccountScreenName: ScreenName
    val mainAccountId: AccountId
    val mainAccountIdWIN: AccountIdWIN
    val mainAccountServiceType: ServiceType
    val mainAccountInstanceName: InstanceName

    /**
     * Persists the given account as current in SharedPreferences.
     */
    fun saveCurrentAccountToSharedPreferences(accountToSave: TPAccount)
    fun removeCurrentAccount()
}
