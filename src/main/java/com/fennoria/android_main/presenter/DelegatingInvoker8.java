/*
 * Packs one captured object with a selector into a single no-argument callback. Most branches cast
 * the target and forward it to a static helper. Two branches do their own work instead. Branch 6
 * reads a header from a g_2 target and may return null. The default branch calls f() on the x
 * field of an i_2 target and returns a boxed true. Callers must therefore be ready for a null or
 * Boolean result, depending on the selector.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kq.a_2;

import po.d_2;
import po.j_2;
import po.q_2;

import so.g_2;

import editor.i_2;

public final class DelegatingInvoker8 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker8(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // The fields are copied into locals once so that every branch below reads the same
        // selector and target.
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0:
                return ShowDebugMenuPresenter.showJobSchedulers((ShowDebugMenuPresenter) target);
            case 1:
                return ThemeConfigScreenKt.cwButtonBgColor((Theme) target);
            case 2:
                return PagerFragmentImpl.createMediaUrlPresenterValue((PagerFragmentImpl) target);
            case 3:
                return MkyMediaSubMenuPresenter.singleThumbnailSizeConfigAction((MkyTimelineViewModel) target);
            case 4:
                return MstTootTapMenuPresenter.onDismissDialog((MstTootTapMenuPresenter) target);
            case 5:
                return MisskeyPublishViewModel.getPublishCommonDelegate2((MisskeyPublishViewModel) target);
            case 6:
                // Looks up the Content-Disposition key in the b map of the g_2 target. When that
                // key has no entry, the branch returns null rather than building an object.
                String str = ((g_2) target).b.get("Content-Disposition");
                if (str != null) {
                    int ignored = d_2.d;
                    // The header text goes through q_2.a and then wp.q_2.M. A new d_2 is built
                    // from the a and b fields of the resulting j_2, so each call yields a fresh
                    // d_2.
                    j_2 parsed = wp.q_2.M(q_2.a(str));
                    return new d_2(parsed.a, parsed.b);
                }
                return null;
            default:
                ((i_2) target).x.f();
                return true;
        }
    }
}
