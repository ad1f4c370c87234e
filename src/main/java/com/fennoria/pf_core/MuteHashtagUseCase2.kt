/*
 * Mutes a hashtag by appending it as a Word mute and then saving TPConfig2 so the entry persists.
 * After that it clears SharedAppCache and sends the update-all-tabs event through EventBus2.
 */
package com.fennoria.pf_core

import com.fennoria.core.EventBus2
import com.fennoria.core.SharedAppCache
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.save
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MuteHashtagUseCase2 : KoinComponent {
    private val eventBus2 by inject<EventBus2>()

    suspend fun doHashtagMute(hashtag: String) {
        MuteConfig.append(MuteType.Word, hashtag)
        TPConfig2.save()

        SharedAppCache.clearAllCache()
        eventBus2.sendUpdateAllTabsEvent()
    }
}
