/*
 * Runs one of three actions chosen by kind, with target and callback cast inside invoke to the
 * types each branch expects. Kind 0 calls v() or p() on an xa.d_2 and then a follow-up action.
 * Kind 1 forwards to an ad-load handler, and any other kind forwards to an alias-saving helper.
 */
package app.playback;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.ads.LineWrapper;
import com.fennoria.ads.LineWrapper$createAdView$1;
import com.fennoria.core_compose.AccountAliasEditPresenter;

public final class DelegatingAction2 implements kq.a_2 {
    public final int kind;
    public final Object target;
    public final Object callback;

    public DelegatingAction2(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                xa.d_2 player = (xa.d_2) target;
                kq.a_2 action = (kq.a_2) callback;
                // Exactly one of v or p runs, chosen by player.m(); the callback runs after it in
                // both cases.
                if (player.m()) {
                    player.v();
                } else {
                    player.p();
                }
                action.invoke();
                return vp.c0_2.a;
            }
            case 1:
                return LineWrapper$createAdView$1.handleLoad((LineWrapper) target, (FiveAdInterface) callback);
            default:
                // Reached for every kind other than 0 and 1, including negative values.
                return AccountAliasEditPresenter.saveAndRun(
                        (AccountAliasEditPresenter) target, (kq.a_2) callback);
        }
    }
}
