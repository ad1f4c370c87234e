/*
 * Holds four stateless one-argument functions chosen by variant. Variant 0 extracts text from a
 * post view. Variant 1 deactivates a focus node and asks its owner to invalidate. Variant 2 turns
 * one styled-text range into an array for a helper, adding a plain style range beside links that
 * have any style set. Any other variant wraps a Float in a FloatVector.
 */
package com.fennoria.pf_bsky.timeline.compose;

import animation.FloatVector;

import com.google.android.gms.internal.ads.th_2;

import focus.FocusNode;

import kotlin.jvm.functions.Function1;

import nodes.NodeUtils;

import text.LinkSpan;
import text.LinkStyles;
import text.StyledText;
import text.TextSpanStyle;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

public final class PostViewMapperFunction implements Function1 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;

    public PostViewMapperFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                return BsPostItemKt.postTextOf((FeedDefsPostView) argument);
            case 1:
                {
                    FocusNode node = (FocusNode) argument;
                    // The flag is cleared before invalidate so that the requested redraw sees the
                    // node as inactive; the function always returns FALSE.
                    node.active = false;
                    NodeUtils.ownerOf(node).invalidate();
                    return Boolean.FALSE;
                }
            case 2:
                {
                    StyledText.Range range = (StyledText.Range) argument;
                    Object item = range.item;
                    // Only a LinkSpan whose styles object sets at least one of its four styles
                    // gets a second range; any other range, including a link with null styles,
                    // goes on alone.
                    if (item instanceof LinkSpan) {
                        LinkStyles styles = ((LinkSpan) item).styles();
                        if (styles != null && (styles.style != null || styles.focusedStyle != null || styles.hoveredStyle != null || styles.pressedStyle != null)) {
                            Object linkItem = range.item;
                            LinkStyles linkStyles = ((LinkSpan) linkItem).styles();
                            TextSpanStyle spanStyle;
                            // When the base style is null but a focused, hovered or pressed style
                            // exists, an all-default TextSpanStyle is used instead.
                            if (linkStyles == null || (spanStyle = linkStyles.style) == null) {
                                spanStyle = new TextSpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                        null, 65535);
                            }
                            // Keep the link range and add a plain style range over the same span.
                            StyledText.Range[] ranges = new StyledText.Range[2];
                            int start = range.start;
                            int end = range.end;
                            ranges[0] = range;
                            // The new range copies start and end, so a link over 4 to 9 yields two
                            // ranges over 4 to 9, with the link first.
                            ranges[1] = new StyledText.Range<>(start, end, spanStyle);
                            return th_2.c(ranges);
                        }
                    }
                    // Non-link ranges and links without styles reach the same helper as a
                    // one-element array.
                    return th_2.c(new StyledText.Range[]{range});
                }
            default:
                {
                    float floatValue = (Float) argument;
                    return new FloatVector(floatValue);
                }
        }
    }
}
