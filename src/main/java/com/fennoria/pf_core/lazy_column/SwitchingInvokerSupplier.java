/*
 * Holds an object and a selector from construction; invoke casts the object to the class the
 * selector names and returns the result of that class's static method called on it.
 */
package com.fennoria.pf_core.lazy_column;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFragmentReloadTootPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2;
import com.fennoria.publish_mst.MastodonPublishActivity;

import kotlin.jvm.functions.Function0;

public final class SwitchingInvokerSupplier implements Function0 {
    public final int selector;
    public final Object target;

    public SwitchingInvokerSupplier(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Selector 3 and any value outside 0 to 2 take the MastodonPublishActivity branch; a
        // target of another class than the chosen branch expects makes the cast throw
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return LazyColumnForceReloadUseCase2.koinLoggerOf((LazyColumnForceReloadUseCase2) this.target);
            case 1:
                return MstFragmentReloadTootPresenter.getPagerFragmentViewModelOf((MstFragmentReloadTootPresenter) this.target);
            case 2:
                return MstVoteToPollPresenter2.onVoteDialogDismissed((MstVoteToPollPresenter2) this.target);
            default:
                return MastodonPublishActivity.openAdConfig((MastodonPublishActivity) this.target);
        }
    }
}
