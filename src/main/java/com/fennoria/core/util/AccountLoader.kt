/*
 * Loads user profiles for the stored accounts that belong to the requested service types and keeps
 * the results in a map that persists across calls. loadAsync narrows the repository's accounts to
 * the requested services. It then runs loadUserWrap for each account one after another, with a
 * time limit per account. Before each request it sends a progress text to an optional main-thread
 * callback through onStartAPI, which reads loadingMessagePrefix set by the loop. Other methods
 * read the repository directly to pick a current or first account per service without any network
 * work.
 */
package com.fennoria.core.util

import org.koin.core.parameter.parametersOf
import com.fennoria.auth_api.AccountProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.UserWrap
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * onStartAPICallback is optional; when it is null, progress text is never built or sent.
 */
class AccountLoader(
    private val logger: MyLogger,
    private val onStartAPICallback: ((String) -> Unit)? = null,
) : KoinComponent {
    /**
     * userWrapMap is keyed by accountId.rawValue, so looking up a loaded profile needs the
     * account's raw id.
     */
    data class AccountUserMap(
        val accounts: List<TPAccount>,
        val userWrapMap: HashMap<String, UserWrap>
    ) {
        val sizes: String
            get() = "accounts:${accounts.size}, userWrap[${userWrapMap.size}]"
    }

    /**
     * Resolved from Koin on first access, not when the loader is constructed.
     */
    private val accountRepository: AccountRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val accountProvider: AccountProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * The loader's own logger is passed as a Koin parameter, so the provider is built with this
     * instance's logger.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(logger) }
    )
    /**
     * Never cleared, so entries from earlier loadAsync calls stay, and every AccountUserMap
     * returned shares this same map instance.
     */
    private val mUserWrapMap = HashMap<String, UserWrap>()
    /**
     * Written by the loading loop before each account and read by onStartAPI, so the progress text
     * always reflects the account currently being loaded.
     */
    private var loadingMessagePrefix = ""

    suspend fun loadAsync(
        accounts: List<TPAccount>? = null,
        serviceTypes: List<ServiceType>,
    ):
            AccountUserMap {
        return loadAsyncIn(accounts, serviceTypes)
    }

    fun getCurrentOrFirstBlueskyAccount(): TPAccount? {
        return getCurrentOrFirstAccount(ServiceType.Bluesky)
    }

    fun getCurrentOrFirstMastodonAccount(): TPAccount? {
        return getCurrentOrFirstAccount(ServiceType.Mastodon)
    }

    fun getCurrentOrFirstMisskeyAccount(): TPAccount? {
        return getCurrentOrFirstAccount(ServiceType.Misskey)
    }

    fun getCurrentOrFirstTaittsuuAccount(): TPAccount? {
        return getCurrentOrFirstAccount(ServiceType.Taittsuu)
    }

    /**
     * Prefers the main account only when it matches the service. If the main account is Mastodon
     * and Bluesky is asked for, the first stored Bluesky account is returned instead, or null if
     * there is none.
     */
    private fun getCurrentOrFirstAccount(serviceType: ServiceType): TPAccount? {
        val accounts = accountRepository.getAccounts()
        val mainAccountIdWIN = accountProvider.mainAccountIdWIN
        val account = accounts.firstOrNull { it.accountIdWIN == mainAccountIdWIN }
        return if (account?.serviceType == serviceType) {
            account
        } else {
            accounts.firstOrNull { it.serviceType == serviceType }
        }
    }

    private suspend fun loadAsyncIn(
        accountsOrNull: List<TPAccount>? = null,
        serviceTypes: List<ServiceType>,
    ):
            AccountUserMap {
        // A null argument means all stored accounts, while an empty list is used as given and ends
        // in the early return below.
        val accounts = accountsOrNull ?: accountRepository.getAccounts()
        logger.dd { "accounts: ${accounts.size}, serviceTypes: $serviceTypes" }
        if (accounts.isEmpty()) {
            logger.ii { "No accounts found. serviceTypes: $serviceTypes" }
            // The account list is empty but the shared map is returned as is, so it may still hold
            // profiles from earlier loads.
            return AccountUserMap(
                emptyList(),
                mUserWrapMap
            )
        }

        val isTwitterRequired = serviceTypes.contains(ServiceType.Twitter)
        val isMastodonRequired = serviceTypes.contains(ServiceType.Mastodon)
        val isMisskeyRequired = serviceTypes.contains(ServiceType.Misskey)
        val isTaittsuuRequired = serviceTypes.contains(ServiceType.Taittsuu)
        val isBlueskyRequired = serviceTypes.contains(ServiceType.Bluesky)
        // Keeps an account only if its service type was requested; an empty serviceTypes list
        // removes every account.
        val filteredAccount =
            accounts.filter {
                it.serviceType.isTwitter() && isTwitterRequired ||
                        it.serviceType.isMastodon() && isMastodonRequired ||
                        it.serviceType.isMisskey() && isMisskeyRequired ||
                        it.serviceType.isTaittsuu() && isTaittsuuRequired ||
                        it.serviceType.isBluesky() && isBlueskyRequired
            }
        logger.dd { "filtered accounts: ${accounts.size}->${filteredAccount.size}, serviceTypes: $serviceTypes" }
        // Accounts are loaded one at a time on the Default dispatcher, so three slow accounts can
        // take up to about nine seconds in total.
        withContext(Dispatchers.Default) {
            filteredAccount.forEachIndexed { index, account ->
                loadingMessagePrefix = "Loading... ${index + 1}/${filteredAccount.size}"
                loadUserWrapOrNull(
                    accountIdWIN = account.accountIdWIN,
                    screenNameWIN = account.screenNameWIN,
                    serviceType = account.serviceType
                )?.let {
                    // A failed or timed-out load leaves any earlier entry for this account in
                    // place rather than removing it.
                    mUserWrapMap[account.accountId.rawValue] = it
                }
            }
        }
        logger.dd { "done" }
        return AccountUserMap(filteredAccount, mUserWrapMap)
    }

    suspend fun loadUserWrapOrNull(
        accountIdWIN: com.fennoria.domain.AccountIdWIN,
        screenNameWIN: com.fennoria.domain.ScreenNameWIN,
        serviceType: ServiceType
    ): UserWrap? {
        return loadUserWrap(accountIdWIN, screenNameWIN, serviceType).getOrNull()
    }

    suspend fun loadUserWrap(
        accountIdWIN: com.fennoria.domain.AccountIdWIN,
        screenNameWIN: com.fennoria.domain.ScreenNameWIN,
        serviceType: ServiceType
    ): Result<UserWrap> {
        // With no loader for the service type, the method returns a failure without making any
        // request.
        val loader: ServiceAccountLoader? = serviceFunctionProvider.getServiceAccountLoader(serviceType)
        if (loader == null) {
            logger.ee("not supported: $serviceType")
            return Result.failure(IllegalArgumentException("Service type not supported: $serviceType"))
        }
        // Each account gets its own 3000 ms limit, counted separately for every call.
        return try {
            // Give up on a single account after 3 seconds
            withTimeout(3000L) {
                Result.success(
                    loader.loadAccountUserOrThrow(
                        accountIdWin = accountIdWIN,
                        screenNameWin = screenNameWIN,
                        block = { onStartAPI(it) })
                )
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is an Exception, so this catch must come before the
            // general one to log a timeout as a warning instead of an error.
            logger.ww("loadUserWrap timeout for $screenNameWIN ($serviceType), returning null")
            Result.failure(e)
        } catch (e: Exception) {
            logger.ee("loadUserWrap failed for $screenNameWIN ($serviceType)", e)
            Result.failure(e)
        }
    }

    /**
     * Called by the service loader at the start of its API work and switches to Main so the
     * callback can update UI.
     */
    private suspend fun onStartAPI(screenNameWIN: com.fennoria.domain.ScreenNameWIN) {
        if (onStartAPICallback != null) {
            withContext(Dispatchers.Main) {
                val onlyScreenName =
                    if (screenNameWIN.instanceName.isTwitter()) screenNameWIN.screenName.rawValue else screenNameWIN.toAcct
                val statusMessage = "$loadingMessagePrefix (@${onlyScreenName})"
                onStartAPICallback.invoke(statusMessage)
            }
        }
    }

    /**
     * Uses the same service filter as loadAsyncIn but returns only stored accounts and loads no
     * profiles.
     */
    fun getAccounts(serviceTypes: List<ServiceType>): List<TPAccount> {
        val accounts = accountRepository.getAccounts()
        val isTwitterRequired = serviceTypes.contains(ServiceType.Twitter)
        val isMastodonRequired = serviceTypes.contains(ServiceType.Mastodon)
        val isMisskeyRequired = serviceTypes.contains(ServiceType.Misskey)
        val isTaittsuuRequired = serviceTypes.contains(ServiceType.Taittsuu)
        val isBlueskyRequired = serviceTypes.contains(ServiceType.Bluesky)
        val filteredAccount =
            accounts.filter {
                it.serviceType.isTwitter() && isTwitterRequired ||
                        it.serviceType.isMastodon() && isMastodonRequired ||
                        it.serviceType.isMisskey() && isMisskeyRequired ||
                        it.serviceType.isTaittsuu() && isTaittsuuRequired ||
                        it.serviceType.isBluesky() && isBlueskyRequired
            }
        return filteredAccount
    }

    fun loadAccountByAccountIdWIN(accountIdWIN: com.fennoria.domain.AccountIdWIN?): TPAccount? {
        // A null id falls back to the Misskey current-or-first choice, not to the main account of
        // any service.
        return if (accountIdWIN == null) {
            getCurrentOrFirstMisskeyAccount()
        } else {
            accountRepository.getAccountByAccountId(accountIdWIN)
        }
    }
}
