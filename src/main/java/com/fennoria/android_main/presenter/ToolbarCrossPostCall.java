/*
 * Holds five positional values and an id, and on invoke() passes all five to one of two static
 * methods after casting each to the type that method expects.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.BottomToolbarFunction;
import com.fennoria.domain.BottomToolbarJumpToButton;
import com.fennoria.domain.Draft;
import com.fennoria.domain.TabId;
import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate;
import com.fennoria.publish_mky.model.MisskeyPostMetadata;

// Shared lambda holder: lambdaId selects which body runs with the five captured values.
public final class ToolbarCrossPostCall implements kq.a_2 {
    /**
     * Zero picks the toolbar jump-to body; any other value picks the cross-post body.
     */
    public final int lambdaId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ToolbarCrossPostCall(Object first, Object second, Object third, Object fourth, Object fifth, int lambdaId) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return BottomToolbarPresenter.startJumpTo$lambda$9((BottomToolbarJumpToButton) this.first, (AccountIdWIN) this.second, (TabId) this.third, (BottomToolbarPresenter) this.fourth, (BottomToolbarFunction) this.fifth);
            default:
                // The same slots mean different things in each branch. Here third is cast to
                // kq.a_2, the interface this class implements, and fourth and fifth to i1.r1_2.
                // These casts are checked only when invoke() runs, so values arranged for id 0
                // surface as errors at that point.
                return MisskeyCrossPostDelegate.disableLocalOnly$lambda$13((MisskeyPostMetadata) this.first, (Draft) this.second, (kq.a_2) this.third, (i1.r1_2) this.fourth, (i1.r1_2) this.fifth);
        }
    }
}
