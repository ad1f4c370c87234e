/*
 * Calls one of eight functions on the value captured at construction, with the index choosing
 * which. Branches 0 to 6 delegate to static helpers, while the default branch reads a state holder
 * and builds an offset value from it.
 */
package com.fennoria.billing_repository_impl;

import android.view.MenuItem;

import com.fennoria.domain.TPColor;
import com.fennoria.main_usecase_impl.ShowChangeAccountColorDialogPresenter;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinatorKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyServerInfoPresenter2;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import i1.h3_2;

import java.util.Date;

import kq.a_2;

import w0.f2_2;

/** Invokes one of several functions on a captured value, chosen by {@code index}. */
public final class BillingDispatchNoArgD implements a_2 {
    /**
     * Fixed for each instance, so every object represents one zero-argument function. Any index
     * above 6 or below 0 takes the default branch.
     */
    public final int index;
    public final Object target;
    public BillingDispatchNoArgD(Object target, int index) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return BillingDelegateImpl.purchaseDateLogMessage((Date) target);
            case 1: return ShowChangeAccountColorDialogPresenter.dismissComposeView((ShowChangeAccountColorDialogPresenter) target);
            case 2: return MstTimelineCoordinatorKt.buildPagerInitMessage((CmpPagerFragmentViewModel) target);
            case 3: return ShowMkyServerInfoPresenter2.onDismissDialogClicked((ShowMkyServerInfoPresenter2) target);
            case 4: return LegacyMisskeyPublishActivity.describeMenuItem((MenuItem) target);
            case 5: return AddTabPresenter2.addingMastodonTabMessage((String) target);
            case 6: return NotificationDelegate.customColorMessage((TPColor) target);
            default: {
                // Reads the current value through the q field of the captured f2_2, with q cast to
                // h3_2; a null value is allowed here and handled on the next line.
                f2.d_2 value = (f2.d_2) ((h3_2) ((f2_2) target).q).getValue();
                // packed value with both coordinates NaN (unspecified)
                long packedOffset = value != null ? value.a : 9205357640488583168L;
                // A fresh f2.d_2 is built from the packed long, so the null case and the present
                // case share one return path.
                return new f2.d_2(packedOffset);
            }
        }
    }
}
