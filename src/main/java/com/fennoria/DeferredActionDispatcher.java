/*
 * Bundles ten zero-argument actions behind kq.a_2, picked by the index given at construction. Each
 * invoke casts the stored target to the type its branch needs. Indexes 0 to 7 forward it to static
 * helpers, 8 drains a batch of suppliers, and any other index calls i() on the target. A target
 * whose type does not match its index fails with ClassCastException only when invoke runs.
 */
package com.fennoria;

import com.fennoria.billing_repository_impl.CloudTranslationSubscriptionGuideBottomSheetDialogFragment;
import com.fennoria.core_compose.TextSelectionWithMuteSearchDialogPresenter;
import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.pf_core.lazy_column.LazyColumnScrollInfoUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstFollowingHashtagsPresenter;
import com.fennoria.publish_mky.MisskeyPublishActivity;

import java.util.ArrayList;
import java.util.List;

import w0.f2_2;

public final class DeferredActionDispatcher implements kq.a_2 {
    public final int index;
    public final Object target;

    public DeferredActionDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return DataManagementActivity.clearCache((DataManagementActivity) this.target);
            case 1:
                return CloudTranslationSubscriptionGuideBottomSheetDialogFragment.getEditionOf((CloudTranslationSubscriptionGuideBottomSheetDialogFragment) this.target);
            case 2:
                return TextSelectionWithMuteSearchDialogPresenter.dismissDialogHandler((TextSelectionWithMuteSearchDialogPresenter) this.target);
            case 3:
                return BlueskyLoginScreenKt.togglePasswordVisibility((i1.r1_2) this.target);
            case 4:
                return LazyColumnScrollInfoUseCase.provideTabDataStore((LazyColumnScrollInfoUseCase) this.target);
            case 5:
                return MstTimelineFragment2.handleOpenWithOtherMisskeyAccount((MstTimelineViewModel.Effect.OpenWithOtherMisskeyAccount) this.target);
            case 6:
                return ShowMstFollowingHashtagsPresenter.reloadFollowingHashtags((ShowMstFollowingHashtagsPresenter) this.target);
            case 7:
                return MisskeyPublishActivity.closeActivity((MisskeyPublishActivity) this.target);
            case 8:
                // Collects the lists of all pending suppliers, then clears them
                vb.b_2 batch = (vb.b_2) this.target;
                // Mirrors the batch drain in ActionDispatcher but uses field d, so the two
                // dispatchers empty separate supplier lists of the same batch.
                List suppliers = batch.d;
                ArrayList arrayList = new ArrayList();
                int size = suppliers.size();
                for (int i = 0; i < size; i++) {
                    // A supplier whose result is not a List throws here, before field d is
                    // reassigned, leaving it unchanged.
                    wp.o_2.r((List) ((kq.a_2) suppliers.get(i)).invoke(), arrayList);
                }
                batch.d = wp.s_2.a;
                return arrayList;
            default:
                ((f2_2) this.target).i();
                return vp.c0_2.a;
        }
    }
}
