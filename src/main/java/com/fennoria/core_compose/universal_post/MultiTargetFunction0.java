/*
 * Gives ten unrelated no-argument calls the single Function0 type. The receiver is stored as
 * Object, and invoke casts it to whatever the chosen branch expects. Kinds 0 through 8 each call
 * one static helper with the receiver. Every other kind, negatives included, takes the o_2 branch.
 * A receiver that does not match its kind fails with ClassCastException only when invoke runs, not
 * at construction.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.core_fediverse.usecase.LoadMisskeyAnnouncementsUseCase;
import com.fennoria.periodic_job_impl.PeriodicJobUseCase;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;
import com.fennoria.pf_fediverse.mst_trend.MstTrendViewModel;
import com.fennoria.publish_mst.draft.MastodonDraftPresenter;

import ha.x_2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.MediaAttachment;

import o0.c_2;

import r0.o_2;

public final class MultiTargetFunction0 implements Function0 {
    public final int dispatchKind;
    public final Object receiver;

    /**
     * Parameters come as (receiver, dispatchKind). For example, (viewModel, 5) calls
     * MstTimelineViewModel.getMuteUserPresenter3, so the kind and the receiver type must be chosen
     * together.
     */
    public MultiTargetFunction0(Object receiver, int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.onAreaClick((Function1) receiver);
            case 1 -> LoadMisskeyAnnouncementsUseCase.buildLoadedMessage((List<?>) receiver);
            case 2 -> PeriodicJobUseCase.cancelResultLog((x_2) receiver);
            case 3 -> BsTimelineScreenKt.onRefreshRequested((BsTimelineScreenListener) receiver);
            case 4 -> MkyTimelineFragment2.describeOpenWithOtherMastodonAccount((MkyTimelineViewModel.Effect.OpenWithOtherMastodonAccount) receiver);
            case 5 -> MstTimelineViewModel.getMuteUserPresenter3((MstTimelineViewModel) receiver);
            case 6 -> MstClickMenuDelegate2.getOpenUrlLabel((MediaAttachment) receiver);
            case 7 -> MstTrendViewModel.lastRequestDelegateFor((MstTrendViewModel) receiver);
            case 8 -> MastodonDraftPresenter.getActivityLogger((MastodonDraftPresenter) receiver);
            // Any kind from 9 up lands here, so the receiver must be an o_2. When its n field is
            // true the result is r0.j_2.a(node); otherwise it is the constant c_2.b.
            default -> {
                o_2 node = (o_2) receiver;
                yield node.n ? r0.j_2.a(node) : c_2.b;
            }
        };
    }
}
