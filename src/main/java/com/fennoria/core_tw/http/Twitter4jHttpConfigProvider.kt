/*
 * Exposes twitter4j's static HTTP/2 preference through HttpConfigProvider, so every instance reads
 * and writes the same process-wide flag.
 */
package com.fennoria.core_tw.http

import com.fennoria.core.http.HttpConfigProvider

import twitter4j.AlternativeHttpClientImpl

class Twitter4jHttpConfigProvider : HttpConfigProvider {

    override var preferHttp2: Boolean
        get() = AlternativeHttpClientImpl.sPreferHttp2
        set(value) {
            AlternativeHttpClientImpl.sPreferHttp2 = value
        }
}
