/*
 * Wraps one of three static calls as a no-argument function: the constructor stores a component,
 * an argument and a case index, and invoke switches on the index, casts both stored objects to the
 * types the chosen call takes and returns its result. The index must match the stored objects, or
 * the casts throw ClassCastException.
 */
package com.fennoria.ads;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.config_impl.compose2.ThemeConfigViewModel2;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import component.AppComponent;

import functions.NoArgFunction;

import runtime.ActionContext;

public final class AdsDispatcherA implements NoArgFunction {
    public final int caseIndex;
    public final AppComponent component;
    public final Object argument;

    public AdsDispatcherA(AppComponent component, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.component = component;
        this.argument = argument;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Only 0 and 1 are matched exactly; every other index, negative ones included, takes the
        // default branch.
        switch (this.caseIndex) {
            case 0:
                return LineWrapper$createAdView$1.describeStart((LineWrapper) this.component, (FiveAdInterface) this.argument);
            case 1:
                return ThemeConfigScreenKt.restoreAllThemes((ThemeConfigViewModel2) this.component, (ActionContext) this.argument);
            default:
                return BlueskyPublishScreenKt.dismissMoreOptionsAndRun((BlueskyPublishViewModel) this.component, (NoArgFunction) this.argument);
        }
    }
}
