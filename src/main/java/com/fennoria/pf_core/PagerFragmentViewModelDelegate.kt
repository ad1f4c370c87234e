/*
 * Helps a pager fragment's view model with two jobs: saving raw status JSON through the
 * RawDataRepository, and deciding whether a tab should auto-reload. The repository comes lazily
 * from Koin with the delegate's logger as its parameter. shouldAutoReload reads the interval from
 * TPConfig2 and the elapsed time from the model, and it writes the model's
 * mLastAutoLoadStartedTime only when it returns true, so calls made one after another share that
 * timestamp.
 */
package com.fennoria.pf_core

import kotlin.time.Clock

import org.koin.core.parameter.parametersOf
import com.fennoria.core.config.TPConfig2
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder

class PagerFragmentViewModelDelegate(
        private val logger: MyLogger,
) : KoinComponent {
    /**
     * The by inject delegate is lazy, so the repository is resolved on first use, with this
     * delegate's logger passed as the Koin parameter.
     */
    private val rawDataRepository: RawDataRepository by inject { loggerScope(this) }

    /**
     * The public functions only forward to the private builders, so the Koin parameters and log
     * texts can be used from outside the class.
     */
    companion object {
        fun getLoggerScope(delegate: PagerFragmentViewModelDelegate): ParametersHolder {
            return loggerScope(delegate)
        }

        fun getSaveLogMessage(model: PagerFragmentViewModel): String {
            return replaceActionSaveMessage(model)
        }

        fun getAutoReloadDisabledMessage(): String {
            return autoReloadDisabledMessage()
        }

        private fun loggerScope(delegate: PagerFragmentViewModelDelegate): ParametersHolder {
            return parametersOf(delegate.logger)
        }

        private fun replaceActionSaveMessage(model: PagerFragmentViewModel): String {
            // {elapsed} has no dollar sign, so it stays literal text in the returned string.
            return "raw_data saved [${model.paneInfo.tabKey}] elapsed[{elapsed}ms]"
        }

        private fun autoReloadDisabledMessage(): String {
            return "オートリロード無効"
        }
    }

    fun saveToDatabaseForReplaceActionWithRowType(
            model: PagerFragmentViewModel,
            rawTwitterJSONTextHashMap: Map<String, String>,
            rowType: RowType,
    ) {
        val startTimeInMills = Clock.System.now().toEpochMilliseconds()
        // Every entry is saved with the same rowType. An empty map saves nothing, but the
        // elapsed-time log line is still written.
        for (pair in rawTwitterJSONTextHashMap) {
            rawDataRepository.saveStatusJson(pair.key, pair.value, rowType)
        }
        // The message is built lazily and handed over with the start time taken before the loop.
        logger.ddWithElapsedTime({ replaceActionSaveMessage(model) }, startTimeInMills)
    }

    fun shouldAutoReload(model: PagerFragmentViewModel): Boolean {
        val config = TPConfig2

        // 制限時間を過ぎていたら自動更新
        val currentTimeInMills = Clock.System.now().toEpochMilliseconds()
        // The current time is read once, so the 60-second check and the stored start time use the
        // same instant.
        currentTimeInMills.let {
            val elapsedSecSinceLastLoaded = model.elapsedSecSinceLastLoaded
            model.logger.dd { "経過時間[${elapsedSecSinceLastLoaded}sec] 制限時間[${config.tabAutoReloadIntervalSec}sec]" }
            // 間隔 0 ならリロード無し
            if (config.tabAutoReloadIntervalSec.value == 0) {
                model.logger.dd { autoReloadDisabledMessage() }
                return false
            }
            // 間隔を経過していたらリロード開始
            if ((1 > config.tabAutoReloadIntervalSec.value) || (config.tabAutoReloadIntervalSec.value > elapsedSecSinceLastLoaded)) {
                // 制限時間未達
                model.logger.dd { "経過時間未達[${elapsedSecSinceLastLoaded}sec]" }
                // Negative intervals also end here, because 1 > value. With an interval of 300 s,
                // 120 s elapsed returns false, while 300 s passes because the comparison is
                // strict.
                return false
            } else if (model.mLastAutoLoadStartedTime != 0L) {
                // 前回のリロード開始から制限時間は経過している

                // 前回の自動リロードからの経過時間
                val autoLoadElapsedSecSinceLastLoaded = (currentTimeInMills - model.mLastAutoLoadStartedTime) / 1000
                // This guard runs only when a previous start is recorded, since 0L means none.
                // Integer division truncates, so 59,999 ms counts as 59 s and is still cancelled.
                model.logger.dd { "前回のオートリロード開始からの経過時間[${autoLoadElapsedSecSinceLastLoaded}sec]" }

                // 60 秒未満ならキャンセル
                if (autoLoadElapsedSecSinceLastLoaded < 60) {
                    model.logger.dd { "前回のオートリロード開始から経過時間未達なのでオートリロードキャンセル[${autoLoadElapsedSecSinceLastLoaded}sec]" }
                    // Returning here leaves mLastAutoLoadStartedTime unchanged, so the 60-second
                    // window keeps counting from the earlier start.
                    return false
                }
            }

            // 自動リロード開始
            model.mLastAutoLoadStartedTime = currentTimeInMills
            // The new start time is stored only on this path, and the next call's 60-second guard
            // measures from it.
            return true
        }
    }
}
