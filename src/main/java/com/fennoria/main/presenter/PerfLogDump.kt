/*
 * After suspending for durationMillis, dumps the performance log with tp and then shuts
 * PerfLogManager down, so the dump has to come before the shutdown.
 */
package com.fennoria.main.presenter

import com.fennoria.shared_core.util.PerfLogManager
import kotlinx.coroutines.delay

suspend fun ShowDebugMenuPresenter.dumpPerfLog(durationMillis: Int) {
    delay(durationMillis.toLong())
    PerfLogManager.sInstance.dump(tp)
    PerfLogManager.sInstance.shutdown()
}
