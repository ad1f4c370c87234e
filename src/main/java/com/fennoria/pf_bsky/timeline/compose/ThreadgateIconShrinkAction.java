/*
 * Provides a no-argument action whose variant is set by the constructor used. Variant 0 reports a
 * repost button click with the number, a post and two callbacks. Variant 1 asks the image shrinker
 * to describe an image from two strings, bitmap decoding options and a number. The fields first,
 * second and third hold different types in each variant, so invoke casts them by variant.
 */
package com.fennoria.pf_bsky.timeline.compose;

import android.graphics.BitmapFactory;

import com.fennoria.publish_common.util.AndroidPublishImageShrinker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ThreadgateIconShrinkAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final int number;
    public final Object first;
    public final Object second;
    public final Object third;

    public ThreadgateIconShrinkAction(int number, Function1 first, FeedDefsFeedViewPost second, Function1 third) {
        variant = 0;
        this.number = number;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    Function1 firstCallback = (Function1) first;
                    FeedDefsFeedViewPost post = (FeedDefsFeedViewPost) second;
                    Function1 secondCallback = (Function1) third;
                    return BsActionButtonWithThreadgateIconAreaKt.onRepostButtonClick(number, firstCallback, post, secondCallback);
                }
            default:
                // Variant 1 passes first, third, second, number, matching its constructor's
                // parameter order rather than the field order.
                return AndroidPublishImageShrinker.describeImageInfo((String) first, (BitmapFactory.Options) third, (String) second,
                        number);
        }
    }

    public ThreadgateIconShrinkAction(String first, BitmapFactory.Options third, String second, int number) {
        variant = 1;
        this.first = first;
        this.third = third;
        this.second = second;
        this.number = number;
    }
}
