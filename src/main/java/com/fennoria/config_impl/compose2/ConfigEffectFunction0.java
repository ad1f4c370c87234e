/*
 * Runs one of seven zero-argument bodies chosen by kind, most of which cast the stored target and
 * pass it to a static helper. Kind 5 instead invokes the target as a function. The default branch
 * reads an index from a manager object and hands it to a holder's target before reporting success.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.domain.Theme;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivityViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFromFavoriteTabUseCase;

public final class ConfigEffectFunction0 implements kq.a_2 {
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigEffectFunction0(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final Theme t = (Theme) this.target;
                return ThemeConfigScreenKt.sampleColor(t);
            case 1:
                return ConfigMainFragment.configMenuAction((ConfigMainFragment) this.target);
            case 2:
                return MstOAuthActivityViewModel.oauthAction((MstOAuthActivityViewModel) this.target);
            case 3:
                final MkyTimelineViewModel.Effect.QuoteToot d = (MkyTimelineViewModel.Effect.QuoteToot) this.target;
                return MkyTimelineCoordinator.describeQuoteToot(d);
            case 4:
                return MstRemoveFromFavoriteTabUseCase.describeTarget((String) this.target);
            case 5:
                // The target is a zero-argument function that is run for its effect; its result is
                // dropped and vp.c0_2.a is returned in its place.
                final kq.a_2 f = (kq.a_2) this.target;
                f.invoke();
                return vp.c0_2.a;
            default:
                final u0.i_2 manager = (u0.i_2) this.target;
                // Both the holder and the index are read from the same manager before the
                // hand-off, so they reflect its state at the moment of this call.
                final TextFieldHolder holder = manager.s.w;
                final int index = manager.y.e;
                // hands the current index over to the holder's target
                ((l0.m1_2) holder.target).r.b(index);
                final vp.c0_2 uv = vp.c0_2.a;
                // Returns Boolean.TRUE whatever the index was, where the other branches return a
                // helper's result or vp.c0_2.a.
                return Boolean.TRUE;
        }
    }
}
