/*
 * Deletes one account and its local data, then restarts the app. start launches on the given scope
 * and shows a progress dialog while deleteAccount runs on the IO dispatcher. Only after that block
 * returns does it log and schedule the restart. The account is removed from the repository first,
 * then its tab records, then its deck.
 */
package com.fennoria.main_usecase_impl.usecase

import android.content.Context
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.auth_api.AccountRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.TPAccount
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class DeleteAccountUseCase(
    private val account: TPAccount,
    val context: Context,
    private val lifecycleScope: CoroutineScope,
    private val tabDataStore: TabDataStore,
    private val accountRepository: AccountRepository,
) {
    val logger = MyLogger("")

    /**
     * Returns immediately, because the work runs inside lifecycleScope.
     */
    fun start() {
        lifecycleScope.launch {
            CoroutineUtil.progressDialog(context, "Deleting...") {
                withContext(Dispatchers.IO) {
                    deleteAccount()
                }
            }

            logger.dd { "done, restart" }
            SharedUtil.doRestartAfter1Second(context)
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun deleteAccount(): Nothing? {
        logger.dd { "start" }

        val startTime = Clock.System.now().toEpochMilliseconds()

        // The repository and the deck are keyed by accountIdWIN, while the tab store below gets
        // accountId.
        accountRepository.deleteAccount(account.accountIdWIN)
        logger.ddWithElapsedTime({ "accounts deleted. elapsed[{elapsed}ms]" }, startTime)

        tabDataStore.deleteAccount(account.accountId)
        DeckFactory(logger).delete(account.accountIdWIN)
        // Always returns null, and start ignores the result.
        return null
    }
}
