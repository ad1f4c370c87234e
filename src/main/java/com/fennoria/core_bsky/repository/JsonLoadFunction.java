/*
 * Wraps a static string-to-char-sequence conversion as a Kotlin one-argument function; non-String
 * arguments fail the cast.
 */
package com.fennoria.core_bsky.repository;

import kotlin.jvm.functions.Function1;

public final class JsonLoadFunction implements Function1 {
    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        return BsFileFeedGeneratorsRepository$loadJsonFromAPI$3$1$1.asCharSequence((String) obj);
    }
}
