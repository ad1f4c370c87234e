/*
 * Reads and writes the main account as separate preference keys in PrefUtil2.current. The getters
 * work independently of each other. The service type comes from a saved value, else from the
 * injected AccountRepository's record for the main account, else from the instance name.
 * saveCurrentAccountToSharedPreferences overwrites those keys for a new current account, and
 * removeCurrentAccount deletes the same keys plus the numeric TwitterUserId key. The repository is
 * injected lazily through Koin.
 */
package com.fennoria.auth_impl

import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TwitterAccount
import jp.quasatro.util.MyLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccountProviderImpl :
        AccountProvider,
        KoinComponent {
    /**
     * Resolved on first use in getAccountRepository, so Koin only has to provide an
     * AccountRepository by the time of the first lookup.
     */
    private val accountRepository: Lazy<AccountRepository> = inject()

    /**
     * Used when no parsable service type is saved. A repository record for the main account wins;
     * otherwise a null or Twitter instance name gives Twitter, and any other instance name gives
     * Mastodon.
     */
    private fun fallbackServiceType(): ServiceType {
        val mainAccountIdWIN = getMainAccountIdWIN()
        getAccountRepository().getAccountByAccountId(mainAccountIdWIN)?.let {
            MyLog.dd("fallbackServiceType: found account, serviceType=${it.serviceType}")
            return it.serviceType
        }
        return getMainAccountInstanceName().let {
            (if (it == null || it == InstanceName.twitter) ServiceType.Twitter else ServiceType.Mastodon)
                .also {
                    MyLog.dd("fallbackServiceType: account not found, using instance-based fallback: ${it}")
                }
        }
    }

    private fun getAccountRepository(): AccountRepository = accountRepository.value

    private fun getCurrentToken(): String? =
        PrefUtil2.current.getString(
            "TwitterToken",
            null
        )

    private fun getInstanceNameString(util: PrefUtil2): String? =
        util.getString(
            "InstanceName",
            InstanceName.twitter.rawValue
        )

    /**
     * With nothing saved, this yields id "-1" on the Twitter instance. The Twitter default is
     * applied again here in case the preference lookup still returns null.
     */
    override fun getMainAccountIdWIN(): AccountIdWIN =
        PrefUtil2.current.let {
            val instanceNameString = getInstanceNameString(it)
            val instanceName = instanceNameString ?: InstanceName.twitter.rawValue
            AccountIdWIN(
                getMainAccountId(it),
                InstanceName(instanceName)
            )
        }

    override fun getMainAccountInstanceName(): InstanceName? =
        getInstanceNameString(PrefUtil2.current)?.let { InstanceName(it) }

    override fun getMainAccountId(): AccountId = PrefUtil2.current.let { getMainAccountId(it) }

    /**
     * Prefers the string id, then the numeric key with -1 as default. A stored 12345 becomes
     * "12345", and nothing stored becomes "-1", an id that AccountRepositoryImpl.loadAccounts
     * refuses to load.
     */
    private fun getMainAccountId(util: PrefUtil2): AccountId {
        val accountIdStr = util.getString("TwitterUserIdAsString", null)
        val accountIdStr2 = accountIdStr
            ?: util.getLong("TwitterUserId", -1L).toString()
        return AccountId(accountIdStr2)
    }

    override fun getMainAccountScreenName(): ScreenName? =
        PrefUtil2.current
            .getString(
                "TwitterScreenName",
                null
            )?.let { ScreenName(it) }

    override fun getMainAccountScreenNameWIN(): ScreenNameWIN? =
        PrefUtil2.current.let {
            val screenName = it.getString("TwitterScreenName", null)
            val instanceNameString = getInstanceNameString(it)
            // Both parts must be present; otherwise the result is null rather than a guessed
            // value.
            if (screenName != null && instanceNameString != null) {
                ScreenNameWIN(
                    ScreenName(screenName),
                    InstanceName(instanceNameString)
                )
            } else {
                null
            }
        }

    override fun getMainAccountServiceType(): ServiceType {
        val serviceTypeString =
            PrefUtil2.current
                .getString(
                    "MainAccountServiceType",
                    null
                )

        MyLog.ii("getMainAccountServiceType: KEY_MAIN_ACCOUNT_SERVICE_TYPE=${serviceTypeString}")
        val result =
            if (serviceTypeString != null) {
                // A saved value that fromString cannot parse is handled the same way as a missing
                // one.
                ServiceType.fromString(serviceTypeString) ?: fallbackServiceType()
            } else {
                // 保存値がない場合は フォールバック ロジックを使用
                fallbackServiceType()
            }
        MyLog.ii("getMainAccountServiceType: result=${result} ${if (serviceTypeString != null) "(from saved value)" else "(from fallback)"}")
        return result
    }

    /**
     * Looks the id up on the Twitter instance. If there is no record or no screen name on it, the
     * main account's saved screen name is returned.
     */
    override fun getMyScreenNameOfTwitter(id: AccountId): ScreenName? =
        getAccountRepository().getAccountByAccountId(id.getWithTwitterInstance())?.screenName
            ?: getMainAccountScreenName()

    /**
     * Only the presence of a stored token counts, whatever the service type.
     */
    override fun isAlreadyLogin(): Boolean = getCurrentToken() != null

    private fun getTwitterCookie(): String? =
        PrefUtil2.current
            .getString(
                "TwitterCookie",
                null
            )

    override fun isValidTwitterConsumerKey(): Boolean {
        if (getMainAccountServiceType() != ServiceType.Twitter) return true

        getTwitterCookie()
        return true
    }

    /**
     * After this, reads fall back to their defaults: getMainAccountId returns "-1" and
     * isAlreadyLogin returns false.
     */
    override fun removeCurrentAccount() {
        val editor = PrefUtil2.current.edit().apply {
            remove("TwitterToken")
            remove("TwitterTokenSecret")
            remove("TwitterUserId")
            remove("TwitterUserIdAsString")
            remove("TwitterScreenName")
            remove("TwitterConsumerKey")
            remove("InstanceName")
            remove("TwitterCookie")
            remove("MainAccountServiceType")
        }
        editor.commit()
    }

    override fun saveCurrentAccountToSharedPreferences(account: TPAccount) {
        val accountId = account.accountId
        val screenNameWIN = account.screenNameWIN
        val token = account.legacyToken
        val tokenSecret = account.legacyTokenSecret
        // Non-Twitter accounts overwrite the consumer key with an empty string.
        val consumerKey = (account as? TwitterAccount)?.consumerKey ?: ""
        val cookie = (account as? TwitterAccount)?.twitterCookie
        val serviceType = account.serviceType

        MyLog.dd("[${accountId}][${screenNameWIN}]")
        val editor =
            PrefUtil2.current.edit().apply {
                putString("TwitterToken", token)
                putString("TwitterTokenSecret", tokenSecret)
                putString("TwitterUserIdAsString", accountId.rawValue)
                putString("TwitterScreenName", screenNameWIN.screenName.rawValue)
                putString("TwitterConsumerKey", consumerKey)
                putString("InstanceName", screenNameWIN.instanceName.rawValue)
                // Removing the key keeps a previous account's cookie from staying attached to this
                // account.
                if (cookie != null) {
                    putString("TwitterCookie", cookie)
                } else {
                    remove("TwitterCookie")
                }
                // Lets later getMainAccountServiceType calls skip fallbackServiceType.
                putString("MainAccountServiceType", serviceType.rawValue)
            }
        editor.commit()

        MyLog.dd("saved [${accountId}][${screenNameWIN}]")
    }

}
