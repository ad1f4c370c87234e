/*
 * Adapts a one-argument function call to the repository's fetch-time saver by casting its argument
 * to a preference editor; an argument of any other type fails the cast.
 */
package com.fennoria.core.repository;

import com.fennoria.common.config.PrefUtil2;

import kotlin.jvm.functions.Function1;

public final class PrefEditorInvoker implements Function1 {
    @Override
    public final Object invoke(Object arg) {
        PrefUtil2.Editor editor = (PrefUtil2.Editor) arg;
        return RemoteMessageRepository.saveFetchTime(editor);
    }
}
