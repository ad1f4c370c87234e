/*
 * A two-argument lambda whose two stored values, like the call's own arguments, change type with
 * $arity. Case 0 forwards a String and a State to importDesignConfirmDialogContent, case 1
 * forwards a Function1 and a post view along with f2.d_2 and y3.l_2 arguments, and any other value
 * treats both stored values as Strings for w3.a_2.c.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.tooling.PreviewActivity;

import com.fennoria.pf_bsky.timeline.compose.BsNormalQuoteAreaKt;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

public final class PublishPreviewFunction2 implements Function2
{
    public final int $arity;
    public final Object first;
    public final Object second;
    
    public PublishPreviewFunction2(final int $arity, final Object first, final Object second) {
        this.$arity = $arity;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.$arity) {
            default: {
                final String firstText = (String)this.first;
                final String secondText = (String)this.second;
                final Composer composer = (Composer)p1;
                final int intValue = (int)p2;
                final int ignored = PreviewActivity.b;
                // Worked bits: p2 3 gives s(1, true), and p2 2 gives s(0, false) because 2 & 3
                // equals 2. When s returns false, F is called and w3.a_2.c is skipped.
                if (composer.s(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    w3.a_2.c(firstText, secondText, composer);
                }
                else {
                    composer.F();
                }
                return vp.c0_2.a;
            }
            case 0: {
                return ImportDesignConfirmDialogKt.importDesignConfirmDialogContent((String)this.first, (State)this.second, (Composer)p1, (Integer)p2);
            }
            case 1: {
                return BsNormalQuoteAreaKt.onNormalQuoteClick((Function1)this.first, (FeedDefsPostView)this.second, (f2.d_2)p1, (y3.l_2)p2);
            }
        }
    }
}
