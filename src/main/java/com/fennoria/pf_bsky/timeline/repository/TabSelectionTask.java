/*
 * Function0 that captures two untyped values and a variant, then on invoke casts them and forwards
 * them to one static method. Variant 0 goes to SearchAroundPostsRepository2 with first as a TabKey
 * and second as the repository; any other variant goes to ServiceAccountSelector.
 */
package com.fennoria.pf_bsky.timeline.repository;

import com.fennoria.domain.TabKey;
import com.fennoria.ui_core.presenter.ServiceAccountSelector;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TabSelectionTask implements Function0 {
    public final Object first;
    public final Object second;
    public final int switching_field;

    public TabSelectionTask(int variant, Object first, Object second) {
        this.switching_field = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return SearchAroundPostsRepository2.findPostCountForHashtagTab$lambda$9((TabKey) this.first, (SearchAroundPostsRepository2) this.second);
            default:
                // The arguments go in swapped order here: second, cast to a List, comes first, and
                // first, cast to a Function1, comes last.
                return ServiceAccountSelector._init_$lambda$5((List) this.second, (Function1) this.first);
        }
    }
}
