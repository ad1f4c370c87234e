/*
 * Logs the start, then forwards each media download event to MediaDownloadCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectMediaDownloadEvents() {
    logger.dd { "mediaDownloadEvent.collect start" }
    eventBus.mediaDownloadEvent.collect(MediaDownloadCollector(this))
}
