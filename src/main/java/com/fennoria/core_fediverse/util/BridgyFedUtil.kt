package com.fennoria.core_fediverse.util

private const val BRIDGY_FED_PREFIX = "https://fed.brid.gy/r/"

// https://bsky.app/profile/{handle}/post/{rkey}
// →
// at://{handle}/app.bsky.feed.post/{rkey}
fun convertBskyAppUrlToAtUri(target: String): String? {
    if (target.startsWith("https://bsky.app/profile/")) {
        val temp = target.removePrefix("https://bsky.app/profile/") // e.g. "{handle}/post/{rkey}/"
            .trimEnd('/') // e.g. "{handle}/post/{rkey}"
        // The first "/post/" splits handle from rkey, so "h/post/r/x" gives rkey "r/x".
        val pos = temp.indexOf("/post/")
        if (pos >= 0) {
            val user = temp.substring(0, pos)
            val rkey = temp.substring(pos + "/post/".length)
            if (user.isNotEmpty() && rkey.isNotEmpty()) {
                return "at://$user/app.bsky.feed.post/$rkey"
            }
        }
    }
    return null
}

// https://fed.brid.gy/r/https://bsky.app/profile/did/post/rkey
// →
// https://bsky.app/profile/did/post/rkey
fun extractBridgyFedOriginalUrl(target: String): String? {
    if (target.startsWith(BRIDGY_FED_PREFIX)) {
        val temp = target.removePrefix(BRIDGY_FED_PREFIX) // e.g. "https://bsky.app/profile/did/post/rkey"
        // Only the prefix is removed, and the rest is returned unchecked.
        if (temp.isNotEmpty()) {
            return temp
        }
    }
    return null
}
