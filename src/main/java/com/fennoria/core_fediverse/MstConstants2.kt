package com.fennoria.core_fediverse

import kotlinx.serialization.json.Json
import torvanix.MastodonClient

/**
 * The Json that Mastodon entities are read with outside a request (saved JSON dumps, cache files): the same
 * settings as the client's.
 */
object MstConstants2 {
    val json: Json = MastodonClient.JSON
}
