package com.fennoria.android_main.util

import cs.a0_2
import java.security.Provider

/**
 * Returns the receiver so it can be used inside a builder chain; a null provider leaves the
 * builder unchanged.
 */
fun a0_2.a_2.fixTlsWithConscrypt(conscryptProvider: Provider?): a0_2.a_2 {
    if (conscryptProvider != null) {
        OkHttp3TlsUtil.fixTlsWithConscrypt(this, conscryptProvider)
    }
    return this
}
