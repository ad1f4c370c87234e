/*
 * Turns a string and an int selector into a Kotlin no-argument function whose invoke() passes the
 * string to one of two static methods.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.movieplayer.MoviePlayerActivity;

import kotlin.jvm.functions.Function0;

public final class ArgumentDispatchSupplier implements Function0 {
    public final int selector;
    public final String argument;

    /**
     * Argument comes first here even though selector is declared first. For example, ("x", 0)
     * later calls dbCacheHitLogMessage("x"), while any other selector calls
     * formatTitleLogMessage("x").
     */
    public ArgumentDispatchSupplier(String argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MkyUserRepository.dbCacheHitLogMessage(this.argument);
            default:
                return MoviePlayerActivity.formatTitleLogMessage(this.argument);
        }
    }
}
