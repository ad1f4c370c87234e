/*
 * Holds one of two no-argument actions behind Function0. kind 0 shows a select-or-customize dialog
 * from a BsTimelineViewModel and a Function0. Any other kind has LazyColumnDBLoaderDelegate
 * describe a DataId with a string. Both operands stay untyped until invoke casts them.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.db_api.model.DataId;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;

import kotlin.jvm.functions.Function0;

public final class MediaSubMenuOrDbLoader implements Function0 {
    // selects which action this instance runs
    public final int kind;
    public final Object target;
    public final Object extra;

    public MediaSubMenuOrDbLoader(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsMediaSubMenuPresenterKt.showSelectOrCustomizeDialog((BsTimelineViewModel) target, (Function0) extra);
            // Any nonzero kind, including negative values, takes this branch.
            default:
                return LazyColumnDBLoaderDelegate.describeDataId((DataId) target, (String) extra);
        }
    }
}
