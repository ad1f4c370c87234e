/*
 * Exposes a mutable flag for whether HTTP/2 is preferred.
 */
package com.fennoria.core.http

interface HttpConfigProvider {
    var preferHttp2: Boolean
}
