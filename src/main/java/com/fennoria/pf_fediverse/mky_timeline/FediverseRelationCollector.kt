/*
 * Receives each list of user ids from the relation event, logs its size, and forwards the list
 * with the fragment's adapter to the shared timeline delegate.
 */
package com.fennoria.pf_fediverse.mky_timeline

import kotlinx.coroutines.flow.FlowCollector

internal class FediverseRelationCollector(private val fragment: MkyTimelineFragment) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        val userIds = value
        fragment.logger.dd { "fediverseRelationFetchCompletedEvent: userIds[${userIds.size}]" }
        fragment.sharedTimelineFragmentDelegate.onUpdatedUserIds(userIds, fragment.mAdapter)
    }
}
