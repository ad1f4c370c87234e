/*
 * Provides a no-argument action selected by variant. Variant 0 reports a threadgate icon click for
 * the post in second to the callback in first. Other variants run the compiled pattern in first
 * against the character sequence in second, starting at index 0, and return what the helper builds
 * from that matcher.
 */
package com.fennoria.pf_bsky.timeline.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.regex.Matcher;

import regex.CompiledRegex;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ActionButtonOrRegexAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object first;
    public final Object second;

    public ActionButtonOrRegexAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return BsActionButtonWithThreadgateIconAreaKt.onThreadgateIconClick((Function1) first, (FeedDefsFeedViewPost) second);
            default:
                {
                    CompiledRegex pattern = (CompiledRegex) first;
                    CharSequence input = (CharSequence) second;
                    // A new Matcher is created on each invoke, so calls share no matching state.
                    Matcher matcher = pattern.nativePattern.matcher(input);
                    return com.google.android.gms.measurement.internal.e1_2.a(matcher, 0, input);
                }
        }
    }
}
