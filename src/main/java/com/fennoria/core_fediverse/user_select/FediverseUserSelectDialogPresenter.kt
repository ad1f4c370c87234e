/*
 * Backs a Compose dialog for picking a fediverse user for one account. showDialog stores the
 * account id and callbacks and sets an observable flag, Handle draws the dialog while that flag is
 * set, and both callback paths end in dismissDialog, which clears all of it. Every suspend method
 * reads the stored account id when it starts and returns an empty list, false or nothing if no
 * dialog is open. Users come from a local store searched by prefix, or are fetched as follow and
 * follower pages from Mastodon or Misskey, saved to that store and mapped to TPUserInfo, while
 * server emojis are loaded through the per-service emoji repositories.
 */
package com.fennoria.core_fediverse.user_select

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.db_api.model.FediverseUserInfo
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.domain_fediverse.toScreenNameWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import misskey4j.api.request.users.UsersFollowersRequest
import misskey4j.api.request.users.UsersFollowingRequest
import torvanix.api.Range
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class FediverseUserSelectDialogPresenter(val logger: MyLogger) : KoinComponent {
    /**
     * This is Compose state, so setting it in showDialog or dismissDialog recomposes Handle; the
     * other fields are plain vars that are read only when a callback fires or a suspend method
     * starts.
     */
    private var showDialog = mutableStateOf(false)
    private var onSelected: ((userId: String, userInfo: TPUserInfo?) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    /**
     * This is null whenever no dialog is open. Each suspend method copies it into a local at
     * entry, so a dismissal during a load does not change the account used by the call already
     * running.
     */
    private var currentAccountIdWIN: AccountIdWIN? = null

    /**
     * Both dependencies are resolved through Koin on first access, and the presenter's logger is
     * passed to the data store as its injection parameter.
     */
    private val fediverseUserInfoDataStore: FediverseUserInfoDataStore by inject { parametersOf(logger) } // on demand
    private val accountRepository: AccountRepository by inject() // on demand

    @Composable
    fun Handle() {
        // While the dialog is hidden, Handle emits nothing, so the dialog and the scope remembered
        // below leave composition, and Compose cancels that scope's running jobs.
        if (!showDialog.value) return

        val coroutineScope = rememberCoroutineScope()

        FediverseUserSelectDialog(
            presenter = this,
            coroutineScope,
            onSelected = { userId, userInfo ->
                onSelected?.invoke(userId, userInfo)
                dismissDialog()
            },
            onDismiss = {
                onDismiss?.invoke()
                dismissDialog()
            }
        )
    }

    /**
     * If this is called while a dialog is already open, the account and callbacks are replaced and
     * the earlier onDismiss is never invoked.
     */
    fun showDialog(
        currentAccountIdWIN: AccountIdWIN,
        onSelected: (userId: String, userInfo: TPUserInfo?) -> Unit,
        onDismiss: (() -> Unit)? = null,
    ) {
        this.currentAccountIdWIN = currentAccountIdWIN
        this.onSelected = onSelected
        this.onDismiss = onDismiss
        showDialog.value = true
    }

    /**
     * Nothing is invoked here, so calling this directly instead of through the dialog's callbacks
     * drops any pending callbacks without notice.
     */
    fun dismissDialog() {
        showDialog.value = false
        onSelected = null
        onDismiss = null
        currentAccountIdWIN = null
    }

    /**
     * The prefix, including null, and the limit go unchanged to the data store, which does the
     * matching.
     */
    suspend fun searchUsers(prefix: String?, limit: Int): List<TPUserInfo> {
        val currentAccountIdWIN = currentAccountIdWIN ?: return emptyList()

        return withContext(Dispatchers.IO) {
            fediverseUserInfoDataStore.getUserInfoList(prefix, limit, currentAccountIdWIN).map {
                it.toTPUserInfo()
            }
        }
    }

    /**
     * This fetches only followees, at most 50, saves them, and returns the same users mapped to
     * TPUserInfo. loadFollowOrFollowers already turns fetch failures into an empty list, so this
     * catch mainly covers a failing save or mapping.
     */
    suspend fun loadFollowOnePage(): List<TPUserInfo> {
        logger.d { getLoadFollowOnePageStartLog() }
        val currentAccountIdWIN = currentAccountIdWIN ?: return emptyList()

        return withContext(Dispatchers.IO) {
            try {
                // follow
                logger.d { "follow get start" }
                val followList = loadFollowOrFollowers(currentAccountIdWIN, false, 50)

                logger.d { "save ${followList.size} users" }
                // An empty result, whether it comes from a failure or from an account with no
                // followees, writes nothing to the store.
                if (followList.isNotEmpty()) {
                    fediverseUserInfoDataStore.saveMentionUserInfo(followList)
                }
                followList.map { it.toTPUserInfo() }
            } catch (e: Exception) {
                logger.e(e)
                logger.e { "loadFollowOnePage failed" }
                emptyList()
            }
        }
    }

    /**
     * This removes the cached entry for userId under the current account only, and does nothing
     * when no dialog is open.
     */
    suspend fun deleteUser(userId: String) {
        val currentAccountIdWIN = currentAccountIdWIN ?: return
        withContext(Dispatchers.IO) {
            fediverseUserInfoDataStore.deleteUserInfo(userId, currentAccountIdWIN)
        }
    }

    // return: true=success
    suspend fun reloadFollowFollower(): Boolean {
        logger.d { getReloadFollowFollowerStartLog() }
        val currentAccountIdWIN = currentAccountIdWIN ?: return false

        // Followees are fetched and saved before followers, 80 of each. If saving followees
        // throws, the follower fetch never runs and the result is false.
        return withContext(Dispatchers.IO) {
            try {
                // follow
                logger.d { "follow get start" }
                val followList = loadFollowOrFollowers(currentAccountIdWIN, false, 80)
                if (followList.isNotEmpty()) {
                    fediverseUserInfoDataStore.saveMentionUserInfo(followList)
                }

                // follower
                logger.d { "follower get start" }
                val followerList = loadFollowOrFollowers(currentAccountIdWIN, true, 80)
                if (followerList.isNotEmpty()) {
                    fediverseUserInfoDataStore.saveMentionUserInfo(followerList)
                }
                // The result is true even when both lists came back empty, because fetch errors
                // are logged and reported as empty lists by loadFollowOrFollowers; false means a
                // save or other step threw.
                true
            } catch (e: Exception) {
                logger.e(e)
                logger.e { "reloadFollowFollower failed" }
                false
            }
        }
    }

    /**
     * This makes blocking network calls, so both callers run it on Dispatchers.IO. A missing
     * account, a service type other than Mastodon or Misskey, or any exception yields an empty
     * list, so callers cannot tell a failure apart from an account with no users.
     */
    private fun loadFollowOrFollowers(win: AccountIdWIN, getFollowers: Boolean, count: Int): List<FediverseUserInfo> {
        logger.d { getLoadFollowOrFollowersStartLog(getFollowers, count) }
        return try {
            val accountRepository = accountRepository
            val account = accountRepository.getAccountByAccountId(win)
            if (account == null) {
                // 見つからない
                logger.e { getAccountNotFoundLog(win) }
                return emptyList()
            }

            when (account.serviceType) {
                ServiceType.Mastodon -> {
                    loadMstFollowOrFollowers(account, win, getFollowers, count)
                }
                ServiceType.Misskey -> {
                    loadMkyFollowOrFollowers(account, win, getFollowers, count)
                }
                else -> {
                    logger.d { getServiceTypeNotSupportedLog(account) }
                    emptyList()
                }
            }
        } catch (e: Exception) {
            logger.e(e)
            logger.e { getLoadFollowOrFollowersFailedLog() }
            emptyList()
        }
    }

    private fun loadMkyFollowOrFollowers(
        account: TPAccount,
        win: AccountIdWIN,
        getFollowers: Boolean,
        count: Int
    ): List<FediverseUserInfo> {
        // Misskey branch: one page of at most count followers or followees of the account's user. Entries
        // with a null user are dropped, so the list can be shorter than count.
        val logger = logger
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(account, logger)
        val mkyUsers = if (getFollowers) {
            val request = UsersFollowersRequest.builder()
                .userId(account.accountId.rawValue)
                .limit(count.toLong())
                .build()
            misskeyInstance.users().followers(request).get().mapNotNull {
                it.follower
            }
        } else {
            val request = UsersFollowingRequest.builder()
                .userId(account.accountId.rawValue)
                .limit(count.toLong())
                .build()
            misskeyInstance.users().following(request).get().mapNotNull {
                it.followee
            }

        }
        // All users in one batch share a single timestamp for createdAt and updatedAt. lastMentionedAt
        // 0 marks them as never used for a mention.
        val now = Clock.System.now().toEpochMilliseconds()
        val followList = mkyUsers.map { mkyUser ->
            val user = FediverseUserInfo(
                accountIdWIN = win,
                fullAcct = mkyUser.toScreenNameWIN(account.instanceName).toAcct,
                userId = mkyUser.id,
                name = mkyUser.getDisplayName(),
                emojis = mkyUser.getEmojisOrEmpty().map { it.toTPEmoji },
                profileUrl = mkyUser.avatarUrl,
                lastMentionedAt = 0,
                createdAt = now,
                updatedAt = now,
            )
            user
        }
        return followList
    }

    /**
     * Mastodon branch: one page of at most count accounts through Range(limit = count). Only
     * response.value.part is used, so any paging data in the response is ignored. Unlike the
     * Misskey branch, no entries are dropped, and the name falls back to the user name through
     * getDisplayNameOrUserName.
     */
    private fun loadMstFollowOrFollowers(
        account: TPAccount,
        win: AccountIdWIN,
        getFollowers: Boolean,
        count: Int
    ): List<FediverseUserInfo> {
        val logger = logger
        val client = TorvanixUtil2.getMastodonClient(account, logger)
        val response = if (getFollowers) {
            client.getAccounts().getFollowers(account.accountId.rawValue, Range(limit = count))
                .execute()
        } else {
            client.getAccounts().getFollowing(account.accountId.rawValue, Range(limit = count))
                .execute()
        }
        // As in the Misskey branch, the whole batch shares one timestamp and lastMentionedAt is 0.
        val now = Clock.System.now().toEpochMilliseconds()
        val followList = response.value.part.map { mstUser ->
            val user = FediverseUserInfo(
                accountIdWIN = win,
                fullAcct = mstUser.toFullAcct(account.instanceName),
                userId = mstUser.id,
                name = mstUser.getDisplayNameOrUserName(),
                emojis = mstUser.emojis.map { it.toTPEmoji },
                profileUrl = mstUser.avatar,
                lastMentionedAt = 0,
                createdAt = now,
                updatedAt = now,
            )
            user
        }
        return followList
    }

    /**
     * This uses the same account lookup and service-type dispatch as loadFollowOrFollowers, but it
     * builds a new emoji repository for the account's instance on each call. Any exception is
     * logged and turned into an empty list.
     */
    suspend fun loadServerEmojis(): List<TPEmoji> {
        val currentAccountIdWIN = currentAccountIdWIN ?: return emptyList()
        return withContext(Dispatchers.IO) {
            try {
                val accountRepository = accountRepository
                val account = accountRepository.getAccountByAccountId(currentAccountIdWIN)
                if (account == null) {
                    // 見つからない
                    logger.e { "account not found: $currentAccountIdWIN" }
                    // The labeled return leaves only the withContext block, and its empty list
                    // becomes the method's result.
                    return@withContext emptyList()
                }
                when (account.serviceType) {
                    ServiceType.Mastodon -> {
                        MstEmojisRepository(logger, account.instanceName).loadAsyncAsTPEmoji(false)
                    }
                    ServiceType.Misskey -> {
                        MkyEmojisRepository(logger, account.instanceName).loadAsyncAsTPEmoji(false)
                    }
                    else -> {
                        logger.d { "serviceType not supported for emojis: ${account.serviceType}" }
                        emptyList()
                    }
                }
            } catch (e: Exception) {
                logger.e(e)
                logger.e { "loadServerEmojis failed" }
                emptyList()
            }
        }
    }

    /**
     * These build the fixed log texts that the logging lambdas in the instance methods use.
     */
    companion object {
        private fun getLoadFollowOnePageStartLog() = "start loadFollowOnePage"
        private fun getLoadFollowOrFollowersStartLog(getFollowers: Boolean, count: Int) =
            "start loadFollowOrFollowers: getFollowers=$getFollowers, count=$count"
        private fun getReloadFollowFollowerStartLog() = "start reloadFollowFollower"
        private fun getLoadFollowOrFollowersFailedLog() = "loadFollowOrFollowers failed"
        private fun getServiceTypeNotSupportedLog(account: TPAccount) = "serviceType not supported: ${account.serviceType}"
        private fun getAccountNotFoundLog(win: AccountIdWIN) = "account not found: $win"
    }
}
