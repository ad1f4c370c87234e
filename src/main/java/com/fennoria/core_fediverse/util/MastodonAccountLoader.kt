/*
 * Loads a Mastodon user profile through a logged-in account. It prefers a JSON file cached per
 * screen name and instance, and fetches from the network only when that file is missing. On a
 * miss, loadAccountUserOrThrow calls lookupUserWithVersionCheck, which picks the lookup,
 * verify_credentials or search endpoint from the instance's version and type. The raw JSON
 * captured from that response is written back to the store, so later calls decode the file instead
 * of fetching. Each failure is logged and rethrown.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonExceptionToMessageConverter2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.core_fediverse.MstConstants2
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrThrow
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient
import torvanix.api.entity.Account
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MastodonAccountLoader(private val logger: MyLogger) :
    ServiceAccountLoader,
    KoinComponent {
    /**
     * Resolved lazily through Koin on first use, so a Koin context with an AccountRepository
     * binding must be running before the first load.
     */
    private val accountRepository: AccountRepository by inject()

    override suspend fun loadAccountUserOrThrow(
        accountIdWIN: AccountIdWIN,
        toScreenNameWIN: ScreenNameWIN,
        onLookupUserStart: (suspend (ScreenNameWIN) -> Unit)?,
        forceUpdate: Boolean
    ): UserWrap {
        val tpAccount = accountRepository.getAccountByAccountId(accountIdWIN)
        // An unknown account id throws like a fetch or parse failure (loadAccountUserOrNull turns it
        // into null).
        if (tpAccount == null) {
            logger.ee("account not found: $accountIdWIN")
            throw MastodonException("account not found: $accountIdWIN")
        }
        val mstClient = TorvanixUtil2.getMastodonClient(tpAccount, logger)
        // The store depends only on the target screen name, so every logged-in account shares one
        // cache file per target user.
        val store = makeMastodonAccountDataStore(toScreenNameWIN)

        // delete cache file on force update
        if (forceUpdate) {
            // Deleting first makes the cache read below return null, so forceUpdate always reaches
            // the network fetch.
            store.delete()
        }

        // read json file
        val mstAccountJson = store.loadAsString()
        // A cached profile is returned without any network access. A parse failure is logged and
        // rethrown, not treated as a cache miss, and the bad file is deleted so the next call
        // fetches again.
        if (mstAccountJson != null) {
            return try {
                val mstAccount = MstConstants2.json.decodeFromString(Account.serializer(), mstAccountJson)
                mstAccount.toUserWrap
            } catch (e: Throwable) {
                logger.ee(e)
                store.delete()
                throw e
            }
        }

        // fetch profile
        logger.ww("no json file:" + store.cacheFilename + ", fetch start.")
        return try {
            // The hook runs inside the try, so an exception it throws is logged and rethrown like
            // a fetch failure, and no fetch is made.
            onLookupUserStart?.invoke(toScreenNameWIN)
            logger.dd { "fetch start for @$toScreenNameWIN" }
            val (account, mstJson) =
                lookupUserWithVersionCheck(
                    acctOrSN = toScreenNameWIN.toAcct,
                    mstClient = mstClient,
                    mstInstanceName = InstanceName(mstClient.instanceName),
                    skipWorkaroundCheck = toScreenNameWIN.toAcct == tpAccount.screenNameWIN.toAcct
                )
            logger.dd { "fetch done: ${mstJson?.length}" }
            // A null here means the JSON callback never fired, so nothing is cached and the next
            // call fetches again.
            if (mstJson != null) {
                store.saveAsString(mstJson)
            }
            account.toUserWrap
        } catch (e: Exception) {
            if (e is MastodonException) {
                val error = MastodonExceptionToMessageConverter2.makeMastodonExceptionReadableText("client of ${mstClient.instanceName}", e)
                logger.ee(error.text)
            } else {
                logger.ee(e)
            }
            logger.ee("cannot fetch account info for @$toScreenNameWIN", e)
            throw e
        }
    }

    /**
     * Every store made here gets this same fixed AccountId, so the cache files do not depend on
     * which account loaded them.
     */
    private val mAccountToSaveCacheFile = AccountId("0")
    fun makeMastodonAccountDataStore(screenNameWIN: ScreenNameWIN): AccountCacheFileDataStore2 {
        // For screen name alice on example.social, this gives
        // mst_profile_alice_example.social.json.
        val filename = "mst_profile_${screenNameWIN.screenName}_${screenNameWIN.instanceName}.json"
        return AccountCacheFileDataStore2(mAccountToSaveCacheFile, filename)
    }

    private suspend fun lookupUserWithVersionCheck(
        acctOrSN: String,
        mstClient: MastodonClient,
        mstInstanceName: InstanceName,
        skipWorkaroundCheck: Boolean,
    ): Pair<Account, String?> {
        val mstInstance = try {
            // A failure to get the instance info is logged and aborts the whole lookup, with no
            // fallback to search.
            loadMstInstanceInfoAsyncOrThrow(mstInstanceName, logger, false)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
        val instanceVersionLong = mstInstance.getVersionLong()
        logger.dd { "$mstInstanceName, => instanceVersionLong=$instanceVersionLong" }
        // use the lookup API on 3.4.0 or later
        return if (instanceVersionLong >= TorvanixUtil2.getInstanceVersionLong("3.4.0")) {
            val encodedAcctOrSN = acctOrSN
            logger.dd { "lookup username='$encodedAcctOrSN' from acct='$acctOrSN'" }

            var json: String? = null
            val account = mstClient.getAccounts().lookup(encodedAcctOrSN).doOnJson { str, _ -> json = str }.executeAndGetValue()
            Pair(account, json)
        } else {
            // verify_credentials returns the caller's own account, so this path is taken only when
            // skipWorkaroundCheck says the target is that account.
            if (mstInstance.isCalckeyInstance() && skipWorkaroundCheck) {
                // calckey: load the own account via verify_credentials
                var json: String? = null
                val meta = mstClient.getAccounts().verifyCredentials.doOnJson { str, _ -> json = str }.executeAndGetValue()
                logger.dd { "credentialAccount: ${meta.acct}, id=${meta.id}" }
                // The typed result meta is only logged, and the returned account is rebuilt from
                // the captured JSON so that the object and the cached text match.
                if (json == null) throw MastodonException("user not found: $acctOrSN")
                val user = MastodonObjectFactory(logger).createUser(json as String)
                logger.dd { "account: ${user.acct}, id=${user.id}" }
                Pair(user, json)
            } else {
                // search by acct
                var json: String? = null
                val list = mstClient.getAccounts().search(
                    acctOrSN,
                    1,
                    true
                ).doOnJson { str, _ -> json = str }.executeAndGetValue()
                // An empty result becomes the same MastodonException as a missing user; otherwise
                // the first entry is taken.
                if (list.isEmpty()) throw MastodonException("user not found: $acctOrSN")
                Pair(list.first(), json)
            }
        }
    }
}
