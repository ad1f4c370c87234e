/*
 * Wraps one captured target and a case number into a no-argument function. invoke casts the target
 * to the type the chosen case needs and returns the result of the matching static supplier.
 * Because the case is fixed at construction, an instance always reaches the same supplier. A
 * target of the wrong type only shows up as a ClassCastException when invoke runs.
 */
package com.fennoria;

import com.fennoria.core.theme.ThemePreferenceRepository;
import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_mastodonKt;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.publish_bsky.compose.SensitiveSelectDialogPresenterKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import functions.NoArgFunction;
import functions.OneArgFunction;

import java.util.ArrayList;

public final class ZeroArgLambda implements NoArgFunction {
    public final int caseIndex;
    public final Object target;

    public ZeroArgLambda(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 7 are listed, and every other value, negatives included, falls to the
        // MastodonPublishViewModel supplier.
        switch (this.caseIndex) {
            case 0:
                return FennoRia.activitySupplier((FennoRia) this.target);
            case 1:
                return ThemePreferenceRepository.listSupplier((ArrayList) this.target);
            case 2:
                // A null target still passes the String cast, so what happens then is up to
                // stringSupplier.
                return RawDataRepositoryEx_mastodonKt.stringSupplier((String) this.target);
            case 3:
                return BsBlockedUsersDialogPresenter.accountIdSupplier((AccountIdWIN) this.target);
            case 4:
                return AndroidPagerFragmentViewModel.viewModelSupplier((AndroidPagerFragmentViewModel) this.target);
            case 5:
                return MkyTimelineViewModel.viewModelSupplier((MkyTimelineViewModel) this.target);
            case 6:
                return MstListsViewModel.viewModelSupplier((MstListsViewModel) this.target);
            case 7:
                // This is the only case whose target is itself a function, handed on as a
                // OneArgFunction rather than as a data object.
                return SensitiveSelectDialogPresenterKt.callbackSupplier((OneArgFunction) this.target);
            default:
                return MastodonPublishViewModel.viewModelSupplier((MastodonPublishViewModel) this.target);
        }
    }
}
