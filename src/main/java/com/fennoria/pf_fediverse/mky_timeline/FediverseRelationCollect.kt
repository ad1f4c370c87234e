/*
 * Logs a fixed tag, then suspends collecting the relation fetch-completed event, passing each
 * emitted list to FediverseRelationCollector.
 */
package com.fennoria.pf_fediverse.mky_timeline

internal fun MkyTimelineFragment.getFediverseRelationCollectTag(): String {
    return "fediverseRelationFetchCompletedEvent.collect"
}

internal suspend fun MkyTimelineFragment.collectFediverseRelation() {
    logger.dd { getFediverseRelationCollectTag() }
    eventBus2.fediverseRelationFetchCompletedEvent.collect(FediverseRelationCollector(this))
}
