/*
 * Fixed implementation whose preferHttp2 starts true and then holds whatever is assigned.
 */
package com.fennoria.core.http

class HttpConfigProviderDummyImpl : HttpConfigProvider {
    override var preferHttp2: Boolean = true
}
