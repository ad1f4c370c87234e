/*
 * Works as a parameterless supplier over one stored object: the selector given at construction
 * picks one of nine static methods, the object is cast to that method's parameter type and passed
 * in, and the result is returned. Only the selector differs between uses, so the constructor's two
 * arguments have to be chosen together.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_fediverse.usecase.AutoLoadMisskeyAnnouncementsUseCase;
import com.fennoria.periodic_job_impl.MessageTabUpdater;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_trend.MstTrendScreenKt;
import com.fennoria.pf_fediverse.mst_trend.MstTrendViewModel;
import com.fennoria.publish_common.ui.DraftListDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditContentKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import fw.MkyNote;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import vp.Pair2;

public final class BoundSwitchSupplier implements Function0 {
    public final Object $message;
    public final int $switching_field;

    public BoundSwitchSupplier(Object obj, int i) {
        this.$switching_field = i;
        this.$message = obj;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        int i = this.$switching_field;
        if (i == 0) {
            return ShowOtherMenuPresenter.showCampaignMenu((ShowOtherMenuPresenter) this.$message);
        }
        if (i == 1) {
            return AutoLoadMisskeyAnnouncementsUseCase.loggerOf((AutoLoadMisskeyAnnouncementsUseCase) this.$message);
        }
        if (i == 2) {
            // Branch 2 expects the stored object to be an array of Pair2, not a single pair or a
            // list; the array cast fails like any other if the stored type differs.
            return MessageTabUpdater.describeTargetTabs((Pair2[]) this.$message);
        }
        if (i == 3) {
            return MkyTimelineFragment2.describeQuoteToot((MkyTimelineViewModel.Effect.QuoteToot) this.$message);
        }
        if (i == 4) {
            return MstTimelineViewModel.getMuteCheckerOf((MstTimelineViewModel) this.$message);
        }
        if (i == 5) {
            return MstTrendScreenKt.onRefresh((MstTrendViewModel) this.$message);
        }
        if (i == 6) {
            return DraftListDialogKt.dismissFilterMenu((MutableState) this.$message);
        }
        if (i == 7) {
            return CrossPostEditContentKt.dismissContentAlert((CrossPostViewModel) this.$message);
        }
        // Selectors 0 to 7 are checked in order; 8 and any value outside that range, negatives
        // included, reach this MkyNote branch.
        return MisskeyPublishViewModel.onLinkToOtherPostSelectedMessage((MkyNote) this.$message);
    }
}
