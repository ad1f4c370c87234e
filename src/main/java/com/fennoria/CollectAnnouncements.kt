/*
 * Collects announcements, doing nothing when the presenter or its flow is null.
 */
package com.fennoria

internal suspend fun FennoRia.collectAnnouncements() {
    viewModel.serverAnnouncementPresenter?.announcements?.collect(AnnouncementsCollector(this))
}
