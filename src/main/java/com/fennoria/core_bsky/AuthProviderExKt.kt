/*
 * Derives an AuthProvider's PDS URL from its pdsDid through Bsky4JUtil2.didToUrl on each read.
 */
package com.fennoria.core_bsky

import work.socialhub.kbsky.auth.AuthProvider

val AuthProvider.pdsEndpoint
    get() = run {
        val did = this.pdsDid
        Bsky4JUtil2.didToUrl(did)
    }
