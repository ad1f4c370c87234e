package com.fennoria.core_fediverse

import cs.a0_2
import cs.k_2
import java.util.concurrent.TimeUnit

/**
 * Returns null when the default spec is cleartext, because cipher suites cannot apply there.
 */
object MstOkHttpClientBuilder {
    val builder: a0_2.a_2?
        get() {
            val spec = k_2.h

            val supportsTlsExtensions = spec.b
            val cipherSuitesString = spec.d

            val cipherSuites = cipherSuitesString
            val isTls = spec.a
            if (!isTls) {
                a3.m_2.c("no cipher suites for cleartext connections")
                return null
            }

            // This spec keeps the TLS flag and cipher suites but passes null in place of the
            // default's third value.
            val specCompat = k_2(isTls, supportsTlsExtensions, null, cipherSuites)
            // Specs are listed in order: the default spec, the compatible variant, then k_2.i.
            val connectionSpecList = mutableListOf<k_2>().apply {
                add(spec)
                add(specCompat)
                add(k_2.i)
            }
            return a0_2.a_2().apply {
                // One 30-second value is used for all three timeouts.
                val timeout = 30L // 30[s]
                a(timeout, TimeUnit.SECONDS)
                y = ds.h_2.b(timeout, TimeUnit.SECONDS)
                z = ds.h_2.b(timeout, TimeUnit.SECONDS)
                if (connectionSpecList != s) {
                    C = null
                }
                s = ds.h_2.j(connectionSpecList)
            }
        }
}
