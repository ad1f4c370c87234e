package com.fennoria.core.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * processingReaction holds the pair of strings for the reaction in progress; isDismissing is true
 * during a dismiss-all.
 */
interface ServerAnnouncementPresenter {
    val isDismissing: StateFlow<Boolean>
    val processingReaction: StateFlow<Pair<String, String>>

    fun getHasAnnouncements(): StateFlow<Boolean>
    fun getHasUnreadAnnouncements(): StateFlow<Boolean>
    fun getAnnouncements(): Flow<List<AnnouncementData>>
    /**
     * preferCache lets a stored copy be used instead of fetching from the server.
     */
    suspend fun loadAnnouncements(preferCache: Boolean)
    suspend fun loadAnnouncementsJson(preferCache: Boolean): String
    suspend fun dismissAllAnnouncements(): Boolean
    suspend fun toggleReaction(reactionName: String, announcementId: String): Boolean
}
