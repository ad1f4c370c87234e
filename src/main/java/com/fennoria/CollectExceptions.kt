/*
 * Logs once, then hands each exceptionOccurred event-bus emission to an ExceptionCollector bound
 * to this pane.
 */
package com.fennoria

private fun logCollectExceptionMessage() = "collect exceptionOccurred"

internal suspend fun FennoRia.collectExceptions() {
    logger.dd { logCollectExceptionMessage() }
    eventBus.exceptionOccurred.collect(ExceptionCollector(this))
}
