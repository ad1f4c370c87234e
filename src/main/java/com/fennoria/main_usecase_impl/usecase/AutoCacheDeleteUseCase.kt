/*
 * Runs a background cleanup that first deletes old cache files through a delegate from the main
 * use-case provider, then prunes tab records and event logs in the local database. startAsync
 * switches to the IO dispatcher, waits 500 ms, and records the task name in Stats.sRunningTaskSet.
 * A finally block removes that name, so the entry is cleared even when a step throws or the
 * coroutine is cancelled. Each step logs the time elapsed since it began.
 */
package com.fennoria.main_usecase_impl.usecase

import android.content.Context
import com.fennoria.auth_api.AccountRepository
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.Stats
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.ui_core.DeckFactory
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class AutoCacheDeleteUseCase(
    private val context: Context
) : KoinComponent {
    private val mainUseCaseProvider by inject<MainUseCaseProvider>()
    private val accountRepository by inject<AccountRepository>()
    /**
     * Koin's inject is lazy, so this parameter lambda reads logger only when the store is first
     * used, which is after logger below has been assigned.
     */
    private val tabDataStore by inject<TabDataStore> { parametersOf(logger) }
    private val eventLogDataStore by inject<EventLogDataStore> { parametersOf(logger) }
    private val logger = MyLogger("")

    suspend fun startAsync() {
        logger.dd { "start" }
        try {
            withContext(Dispatchers.IO) {
                delay(500)

                logger.dd { "start" }
                Stats.sRunningTaskSet.add("AutoCacheDeleteTask")

                deleteOldCacheFiles()
                deleteOldRecords()
            }
        } finally {
            Stats.sRunningTaskSet.remove("AutoCacheDeleteTask")
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun deleteOldCacheFiles() {
        val startTime = Clock.System.now().toEpochMilliseconds()

        // One delegate is built from these arguments, and the three delete calls below run on it
        // one after another.
        val cacheFileDeleteDelegate = mainUseCaseProvider.getCacheFileDeleteDelegate(context, 259200L, true)
        cacheFileDeleteDelegate.deleteInternalStorageAppImageCacheFiles()
        cacheFileDeleteDelegate.deleteInternalStorageAppCacheFiles()
        cacheFileDeleteDelegate.deleteInternalCacheFiles()

        logger.iiWithElapsedTime("[{elapsed}ms] old cache files deleted", startTime)
    }

    @OptIn(ExperimentalTime::class)
    private fun deleteOldRecords() {
        val startTime = Clock.System.now().toEpochMilliseconds()

        // ローカルDB書き込み
        val defaultTitleMap = HashMap<Long, String>()
        val accounts = accountRepository.getAccounts()

        val deckFactory = DeckFactory(logger)
        for (account in accounts) {
            // Each account's deck is loaded by accountIdWIN, the same id passed to deckToTabIdMap.
            val deck = deckFactory.load(account.accountIdWIN)
            tabDataStore.deckToTabIdMap(account.accountIdWIN, deck).forEach {
                defaultTitleMap[it.value] = it.key.getDefaultPageTitleWithSubAccount(
                    context
                )
            }
        }
        tabDataStore.deleteUnusedOldTabRecords(defaultTitleMap)

        logger.iiWithElapsedTime("[{elapsed}ms] old records deleted", startTime)

        // startTime is not reset here, so this elapsed figure covers tab cleanup plus event-log
        // deletion, not the event logs alone.
        val deleteCount = eventLogDataStore.deleteOldRecords()
        logger.iiWithElapsedTime("[{elapsed}ms] old event logs deleted ($deleteCount)", startTime)
    }

}
