/*
 * Runs one of ten static helpers, or a page-settling routine, on the stored target when invoke is
 * called. The index given at construction picks the branch, so each instance always takes the same
 * path. The target must match the type its branch casts to, or invoke throws ClassCastException.
 * Any index outside 0 to 9 falls through to the page logic, which treats the target as an o0_2.
 */
package com.fennoria.billing_repository_impl;

import com.android.billingclient.api.ProductDetails;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.db_impl.DatabaseRepositoryImpl;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsListMemberPresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectPresenter;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import fw.v_2;

import app.actions.o0_2;
import app.actions.s0_2;

import i1.f3_2;
import i1.p1_2;
import i1.r1_2;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoCreateRecordResponse;

// Runs one of several no-argument lambda bodies, chosen by index, with a captured target.
public final class DispatchingAction implements Function0 {

    /**
     * Picks the branch in invoke: 0 to 9 select a helper, and every other value, including
     * negatives, runs the page logic after the switch.
     */
    public final int index;

    /**
     * The only value handed to the chosen branch; nothing checks its type until invoke casts it.
     */
    public final Object target;

    public DispatchingAction(Object o, int i) {
        index = i;
        target = o;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return BillingDelegateImpl.describeProductDetails((ProductDetails) this.target);
            }
            case 1: {
                return MainSettingsScreenKt.showPurchaseDialog((r1_2) this.target);
            }
            case 2: {
                return DatabaseRepositoryImpl.createServiceScope((DatabaseRepositoryImpl) this.target);
            }
            case 3: {
                return BsProfileViewModel.createMuteUserPresenter((BsProfileViewModel) this.target);
            }
            case 4: {
                return BsListMemberPresenter.describeResponseUri((RepoCreateRecordResponse) this.target);
            }
            case 5: {
                return MkyRenoteActionSelectPresenter.noteIdLogText((v_2) this.target);
            }
            case 6: {
                return MstListEditDialogScreenKt.toggleExclusive((MstListEditDialogViewModel) this.target);
            }
            case 7: {
                return MstTimelineFragment2.describeSearchActivityEffect((MstTimelineViewModel.Effect.ShowSearchActivity) this.target);
            }
            case 8: {
                return MisskeyPublishActivity.createViewModelFactory((MisskeyPublishActivity) this.target);
            }
            case 9: {
                return MastodonPublishScreenKt.dismissMoreOptionsAndShowAccounts((MastodonPublishViewModel) this.target);
            }
        }
        // Picks the page to settle on and hands it to the state.
        final o0_2 state = (o0_2) this.target;
        // When state.k.a() is false, the result is state.k() and no other value is consulted.
        final boolean active = state.k.a();
        final p1_2 pageState = state.q;
        int page;
        if (!active) {
            page = state.k();
        } else {
            final f3_2 intState = (f3_2) pageState;
            // Any value in q other than -1 wins outright; -1 hands the choice to the offset test
            // below.
            if (intState.getIntValue() != -1) {
                page = intState.getIntValue();
            } else if (Math.abs(state.l()) >= Math.abs(Math.min(state.n.n1(s0_2.a), state.p() / 2.0F) / state.p())) {
                final boolean forward = state.m();
                final int current = state.e;
                // Going forward picks e + 1; otherwise the current e is kept.
                page = forward ? current + 1 : current;
            } else {
                page = state.k();
            }
        }
        // The chosen page is passed to j, and j's result becomes invoke's return value.
        return state.j(page);
    }
}
