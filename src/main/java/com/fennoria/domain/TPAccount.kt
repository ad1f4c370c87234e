/*
 * Describes an account on a service and derives its instance name, screen name and accountIdWIN
 * from screenNameWIN and accountId; subclasses supply the tokens and update.
 */
package com.fennoria.domain

sealed class TPAccount(
    open val serviceType: ServiceType,
    open val accountId: AccountId,
    open val screenNameWIN: ScreenNameWIN,
    open val accountColor: Int?,
    open val accountAlias: String?
) {
    abstract val legacyToken: String
    abstract val legacyTokenSecret: String
    abstract fun update(accountColor: Int?, accountAlias: String?): TPAccount
    val instanceName: InstanceName
        get() = screenNameWIN.instanceName
    val screenName: ScreenName
        get() = screenNameWIN.screenName

    val accountIdWIN: AccountIdWIN
        get() = AccountIdWIN(accountId, instanceName)

    fun isSameAccount(account: TPAccount?): Boolean {
        if (account == null) return false

        // When the service type has instance names, both the ids and the instance names must
        // match, with case ignored in the names; otherwise only the ids are compared.
        return if (serviceType.hasInstanceName)
            accountId == account.accountId && instanceName.rawValue.equals(account.instanceName.rawValue, ignoreCase = true)
        else
            accountId == account.accountId
    }

    companion object
}
