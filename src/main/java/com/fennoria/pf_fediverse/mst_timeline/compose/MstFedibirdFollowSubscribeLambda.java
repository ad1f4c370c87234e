/*
 * Provides two no-argument callbacks, selected by the last constructor argument. One opens domain
 * settings through a two-argument callback with two strings. The other builds a lazy-list item
 * provider from a derived state, a collect scope and an item scope. The provider branch reads the
 * interval content and the nearest scroll range each time it runs, so each provider reflects the
 * values current at that call.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import functions.Function2;
import functions.NoArgFunction;

import app.ui.compose.CollectScope;
import lazylist.IntervalContent;
import lazylist.ItemProvider;
import lazylist.ItemScope;

import ranges.IntegerRange;

import runtime.DerivedStateValue;

public final class MstFedibirdFollowSubscribeLambda implements NoArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;
    public final Object extra;

    /**
     * The mode is the last parameter here, unlike the classes in this package that take it first.
     */
    public MstFedibirdFollowSubscribeLambda(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.target = obj;
        this.arg = obj2;
        this.extra = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return MstFedibirdFollowSubscribeDialogPresenterKt.openDomainSettings((Function2) this.target, (String) this.arg, (String) this.extra);
            default:
                DerivedStateValue state = (DerivedStateValue) this.target;
                CollectScope collectScope = (CollectScope) this.arg;
                ItemScope itemScope = (ItemScope) this.extra;
                // The value is read at invocation, not at construction, so later changes to the
                // state show up in the next provider.
                IntervalContent value = (IntervalContent) state.getValue();
                // key/index lookup limited to the items near the current scroll position
                androidx.compose.foundation.lazy.layout.d_2 keyIndexMap = new androidx.compose.foundation.lazy.layout.d_2((IntegerRange) collectScope.scrollPosition.nearestRange.getValue(), value);
                // The same content value goes into both the key map and the provider, so the two
                // agree on which items exist.
                return new ItemProvider(collectScope, value, itemScope, keyIndexMap);
        }
    }
}
