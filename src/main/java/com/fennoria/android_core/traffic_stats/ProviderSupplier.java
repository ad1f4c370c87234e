/*
 * Holds a target and a kind, and on invoke passes the target to one of four static helpers after
 * casting it to that helper's type. Kinds 0, 1 and 2 are explicit; any other value takes the
 * renoted-users dialog branch.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyRenotedUsersDialogPresenter;

public final class ProviderSupplier implements kq.a_2 {
    public final int kind;
    public final Object target;

    public ProviderSupplier(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        return switch (this.kind) {
            default -> MkyRenotedUsersDialogPresenter.onDismissDialog((MkyRenotedUsersDialogPresenter) this.target);
            case 0 -> MyTrafficInterceptor.uidOf((MyTrafficInterceptor) this.target);
            // The target here must be an Integer, so an int given to the constructor arrives
            // boxed.
            case 1 -> TabContentViewModel.setLastLoadedScrollPositionMessage((Integer) this.target);
            case 2 -> MkyFollowUnfollowPresenter2.unfollowUserMessage((iw.b_2) this.target);
        };
    }
}
