package com.fennoria.core_compose.universal_post

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.domain.ServiceType
import app.di2.ProviderRegistry2
import app.di2.ProviderRegistry3
import vs.o0_2

/**
 * Picks the string id for the "reposted by" label from the post's service type.
 */
fun UniversalPost.getRepostedByStringId(): o0_2 =
    when (serviceType) {
        ServiceType.Twitter -> {
            // With X mode on, Twitter posts share the label used for Bluesky.
            if (TPConfig2.enableXMode.value) {
                ProviderRegistry2.repostedByXOrBluesky
            } else {
                ProviderRegistry2.repostedByTwitter
            }
        }

        // Mastodon takes its id from ProviderRegistry3, unlike the other services.
        ServiceType.Mastodon -> ProviderRegistry3.mainUseCase
        ServiceType.Misskey -> ProviderRegistry2.repostedByMisskey
        ServiceType.Taittsuu -> ProviderRegistry2.repostedByTaittsuu
        ServiceType.Bluesky -> ProviderRegistry2.repostedByXOrBluesky
        else -> throw NoWhenBranchMatchedException()
    }
