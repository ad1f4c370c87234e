/*
 * Holds the timestamp a chart is built around and the fetch results taken from event log entries
 * near it. loadFromIntent sets the timestamp, then loadFromDatabase queries the update-result
 * event types and parses each entry's message into results.
 */
package com.fennoria.network_waterfall_chart

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fennoria.android_core.util.TabAutoUpdaterUtil
import com.fennoria.db_api.EventLogDataStore
import com.fennoria.domain.AutoUpdaterFetchResult
import com.fennoria.domain.EventLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NetworkWaterfallChartActivityViewModel(handle: SavedStateHandle) : ViewModel(), KoinComponent {
    /**
     * The injection is lazy, so logger, declared below, is set by the time the store is first
     * used.
     */
    private val eventLogDataStore: EventLogDataStore by inject { parametersOf(logger) }
    private val logger = MyLogger("WaterfallChartVM")

    var createdAt: MutableLiveData<Long>

    val fetchResults = ArrayList<AutoUpdaterFetchResult>()

    init {
        // Backed by the saved state with a default of 0, so the timestamp survives process death.
        createdAt = handle.getLiveData<Long>("createdAt", 0L)
    }

    /**
     * Requires createdAt to be non-null. Results are appended without clearing, so a second call
     * adds duplicates.
     */
    fun loadFromDatabase() {
        val events = eventLogDataStore.loadNear(
            createdAt.value!!,
            listOf(
                EventLog.EventType.NewTweets,
                EventLog.EventType.NoNewTweets,
                EventLog.EventType.NewTootsOrNotes,
                EventLog.EventType.NoNewTootsOrNotes,
                EventLog.EventType.NewBsPosts,
                EventLog.EventType.NoNewBsPosts
            )
        )
        logger.dd { "events: ${events.size}" }

        // Each event's message is JSON array text that can hold several fetch results.
        events.forEach { event ->
            TabAutoUpdaterUtil.jsonArrayTextToFetchResults(event.message)
                .also {
                    fetchResults.addAll(it)
                }
        }
        logger.dd { "fetch results: ${fetchResults.size}" }
    }

    fun loadFromIntent(bundle: Bundle?) {
        bundle?.also {
            // A missing key gives 0, which the activity rejects. A null bundle leaves the current
            // value unchanged.
            createdAt.value = it.getLong("CREATED_AT", 0L)
            logger.dd  { "createdAt[${createdAt.value}]" }
        }
    }
}
