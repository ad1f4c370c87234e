/*
 * Signals a Bluesky authentication failure through the shared service authentication exception
 * type.
 */
package com.fennoria.domain_bsky

import com.fennoria.domain.ServiceAuthenticationException

class BlueskyAuthenticationException(message: String, cause: Throwable? = null) :
    ServiceAuthenticationException(message, cause)
