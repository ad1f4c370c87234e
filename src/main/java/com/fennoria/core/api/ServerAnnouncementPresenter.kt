/*
 * Contract for server announcements: state flows expose dismissal progress, a nullable string pair
 * for the reaction being processed, and presence and unread flags, while suspend calls load,
 * dismiss or toggle reactions. The Boolean results report whether each action succeeded, and the
 * preferCache flag lets callers choose cached data over a fresh load.
 */
package com.fennoria.core.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ServerAnnouncementPresenter {
    val isDismissing: StateFlow<Boolean>
    val processingReaction: StateFlow<Pair<String, String>?>

    val hasAnnouncements: StateFlow<Boolean>
    val hasUnreadAnnouncements: StateFlow<Boolean>
    val announcements: Flow<List<AnnouncementData>>
    suspend fun loadAnnouncements(preferCache: Boolean)
    suspend fun loadAnnouncementsJson(preferCache: Boolean): String?
    suspend fun dismissAllAnnouncements(): Boolean
    suspend fun toggleReaction(reactionName: String, announcementId: String): Boolean
}
