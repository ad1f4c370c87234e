/*
 * Passes a String argument and a fixed target to one of two helpers. Selector 0 calls
 * MoviePlayerActivity.applyTitle, and any other selector calls the Misskey publish view model's
 * hashtag handler.
 */
package com.fennoria.movieplayer;

import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import functions.OneArgFunction;

// Dispatches invoke() to the function picked by selector.
public final class MoviePlayerStringCallbackInvoker implements OneArgFunction {
    public final int selector;
    public final Object target;

    public MoviePlayerStringCallbackInvoker(Object target, int selector) { this.selector = selector; this.target = target; }

    @Override
    public final Object invoke(Object parameter) {
        switch (selector) {
            case 0: return MoviePlayerActivity.applyTitle((MoviePlayerActivity) target, (String) parameter);
            default: return MisskeyPublishViewModel.onHashtagClick2((MisskeyPublishViewModel) target, (String) parameter);
        }
    }
}
