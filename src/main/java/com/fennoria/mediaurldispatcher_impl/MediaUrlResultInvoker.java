/*
 * Holds no state. Each invoke() returns whatever elapsedLogMessage() yields at call time, so
 * nothing is fixed at construction.
 */
package com.fennoria.mediaurldispatcher_impl;

import kotlin.jvm.functions.Function0;

public final class MediaUrlResultInvoker implements Function0 {

    public MediaUrlResultInvoker() {}

    @Override
    public final Object invoke() {
        return MediaUrlAsyncChecker$start$result$1.elapsedLogMessage();
    }
}
