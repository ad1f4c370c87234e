/*
 * Returns the select-video description text supplied by the view model's video coroutine.
 */
package com.fennoria.publish_bsky.compose;

public final class SelectVideoProvider implements kq.Function0 {

    @Override
    public final Object invoke() {
        String message = BlueskyPublishViewModel$selectVideo$1.describeSelectVideo();
        return message;
    }
}
