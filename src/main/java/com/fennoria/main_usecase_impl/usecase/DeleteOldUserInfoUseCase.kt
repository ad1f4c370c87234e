/*
 * Deletes old user info in the background: start() launches a coroutine in the given scope that
 * waits three seconds on the IO dispatcher, marks the task in Stats.sRunningTaskSet, calls
 * deleteOldUserInfo(saveCount) and removes the mark in a finally block.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DeleteOldUserInfoUseCase(
    private val lifecycleScope: CoroutineScope,
    private val saveCount: Long
) : KoinComponent {
    /**
     * The injection is lazy, so logger, declared below, is already set when this is first read
     * inside start().
     */
    private val userInfoDataStore by inject<UserInfoDataStore> { parametersOf(logger) }
    private val logger = MyLogger("")

    fun start() {
        logger.dd{"start[$saveCount]"}
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    delay(3000)
                    logger.dd {
                        "wake up, start"
                    }
                    Stats.sRunningTaskSet.add("DeleteOldUserInfo")
                    userInfoDataStore.deleteOldUserInfo(saveCount)
                }
            logger.dd {
                "done"
            }
            } finally {
                Stats.sRunningTaskSet.remove("DeleteOldUserInfo")
            }
        }
    }
}
