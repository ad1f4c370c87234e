package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import composition.ChangedFlags;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import ui.ContentSlot;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

/**
 * A two-argument Composer callback that, by kind, either renders quote media for a quoted post and
 * its sub-quotes or renders a captured ContentSlot with a captured value.
 */
public final class QuoteAreaFunction implements Function2 {
    public final Object firstArg;
    public final int kind;
    public final Object secondArg;
    public final int flags;

    /**
     * The first parameter is flags and the second is kind, the reverse of the field declaration
     * order.
     */
    public QuoteAreaFunction(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                List list = (List) this.firstArg;
                FeedDefsPostView feedDefsPostView = (FeedDefsPostView) this.secondArg;
                Composer p0 = (Composer) obj;
                int changed = (Integer) obj2;
                List<FeedDefsPostView> subQuotes = list;
                FeedDefsPostView quote = feedDefsPostView;
                // The changed value comes from the caller, while this.flags was captured at
                // construction, so both are passed on.
                return BsNormalQuoteAreaKt.renderQuoteMedia(subQuotes, quote, this.flags, p0, changed);
            default:
                ContentSlot content = (ContentSlot) this.firstArg;
                Composer p02 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit is set before ChangedFlags.update: flags 6 becomes 7, and flags 7
                // stays 7.
                content.render(this.secondArg, p02, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
