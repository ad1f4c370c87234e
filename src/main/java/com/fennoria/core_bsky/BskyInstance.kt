/*
 * Wraps a Bluesky domain name and computes its InstanceName and its Bsky4JUtil2 URL once, at
 * construction.
 */
package com.fennoria.core_bsky

import com.fennoria.domain.InstanceName

data class BskyInstance(
    val domainName: String,
) {
    val toInstanceName: InstanceName = InstanceName(domainName)

    val toUrl: String = Bsky4JUtil2.getInstance(domainName)
}
