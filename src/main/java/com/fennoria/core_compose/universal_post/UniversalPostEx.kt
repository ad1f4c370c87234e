/*
 * Maps a post's service type to the string resource for its reposted-by label, choosing between
 * two Twitter resources by the X-mode config flag.
 */
package com.fennoria.core_compose.universal_post

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.domain.ServiceType
import resources.Res.string as ProviderRegistry2
import resources.repostedByXOrBluesky
import resources.repostedByTwitter
import resources.boosted_by_user
import resources.repostedByMisskey
import resources.repostedByTaittsuu
import resources.Res.string as ProviderRegistry3
import org.jetbrains.compose.resources.StringResource

fun UniversalPost.getRepostedByStringId(): StringResource =
    when (serviceType) {
        ServiceType.Twitter -> {
            // The flag is read on every call; when it is on, Twitter shares Bluesky's resource.
            if (TPConfig2.enableXMode.value) {
                ProviderRegistry2.repostedByXOrBluesky
            } else {
                ProviderRegistry2.repostedByTwitter
            }
        }

        // ProviderRegistry3 aliases the same Res.string as ProviderRegistry2.
        ServiceType.Mastodon -> ProviderRegistry3.boosted_by_user
        ServiceType.Misskey -> ProviderRegistry2.repostedByMisskey
        ServiceType.Taittsuu -> ProviderRegistry2.repostedByTaittsuu
        ServiceType.Bluesky -> ProviderRegistry2.repostedByXOrBluesky
        else -> throw NoWhenBranchMatchedException()
    }
