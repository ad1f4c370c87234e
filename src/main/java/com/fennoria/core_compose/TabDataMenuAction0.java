/*
 * A no-argument callback holding two values that $arity routes to dismissAndHideFreeColorDialog,
 * lookupTabData or muteHashtag, returning the result.
 */
package com.fennoria.core_compose;

import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenterKt;

import kotlin.jvm.functions.Function0;

public final class TabDataMenuAction0 implements Function0
{
    public final int $arity;
    public final Object first;
    public final Object second;
    
    public TabDataMenuAction0(final int $arity, final Object first, final Object second) {
        this.$arity = $arity;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                // This branch passes the fields in reverse: second must be the
                // MkyTimelineViewModel and first the String, while cases 0 and 1 pass first then
                // second.
                return MkyHashtagSubMenuPresenterKt.muteHashtag((MkyTimelineViewModel)this.second, (String)this.first);
            }
            case 0: {
                return MaterialColorPickerKt.dismissAndHideFreeColorDialog((Function0)this.first, (i1.r1_2)this.second);
            }
            case 1: {
                return TabDataStoreImpl.lookupTabData((TabId)this.first, (String)this.second);
            }
        }
    }
}
