package com.fennoria.mediaurldispatcher_impl;

import functions.NoArgFunction;

public final class MediaUrlResultInvoker implements NoArgFunction {

    public MediaUrlResultInvoker() {}

    @Override
    public final Object invoke() {
        // Takes no state of its own; every call returns a fresh result from the same static
        // source.
        return MediaUrlAsyncChecker$start$result$1.elapsedLogMessage();
    }
}
