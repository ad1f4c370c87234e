/*
 * Resolves one handle to its DID through the identity API and records the result in the caller's
 * map, keyed by the handle exactly as it was passed in.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleRequest

internal fun BlueskyPostWorker.resolveHandleToDid(
    client: BlueskyClient,
    handle: String,
    handleToDidMap: MutableMap<String, String>,
) {
    val identityResource = client.bluesky.identity()
    val request = IdentityResolveHandleRequest()
    // A leading "@" is stripped for the lookup only. The map key keeps it.
    val h =
        if (handle.startsWith("@")) {
            handle.substring(1)
        } else {
            handle
        }
    // A name without a dot is treated as a bsky.social handle. For example, "@alice" is looked up
    // as "alice.bsky.social" and stored under key "@alice".
    request.handle =
        if (!h.contains(".")) {
            "$h.bsky.social"
        } else {
            h
        }
    val response = identityResource.resolveHandle(request)
    // A null DID throws IllegalStateException, and the map is then left unchanged.
    handleToDidMap[handle] = response.data.did ?: error("Required value was null.")
}
