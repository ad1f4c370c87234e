/*
 * Runs one of seven no-argument actions on a stored target chosen by selector, with the whole
 * dispatch wrapped so that any Throwable, checked or not, propagates unchanged. Six cases forward
 * the target to static functions. Any other selector closes an or.i_2 target and returns c0_2.a.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter;

import vp.c0_2;

public final class ZeroArgCallRouter9 implements kq.a_2 {
    public final int selector;
    public final Object target;

    public ZeroArgCallRouter9(Object target, int index) {
        this.selector = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The try covers every case, so a ClassCastException from a mismatched target, or an
        // exception from close, passes through the same rethrow.
        try {
            switch (selector) {
                case 0:
                    return NotificationSettingsFragment.launchIgnoreBatteryOptimizationSettings((NotificationSettingsFragment) target);
                case 1:
                    return UniversalImageAreaKt.runImageClick((kq.l_2) target);
                case 2:
                    return MkyTimelineFragment2.describeShowQuotedNotes((MkyTimelineViewModel.Effect.ShowQuotedNotes) target);
                case 3:
                    return MstProfileScreenKt.navigateToFollowing((MstProfileViewModel) target);
                case 4:
                    return MstTimelineViewModel.handleLinkClick((MstTimelineViewModel) target);
                case 5:
                    return MstConversationLongClickMenuPresenter.createRawDataRepositoryDelegate((MstConversationLongClickMenuPresenter) target);
                default:
                    ((or.i_2) target).close();
                    return c0_2.a;
            }
        } catch (Throwable th) {
            // sneakyThrow always throws, so this throw never runs; it only marks the path as
            // ending for the compiler.
            throw sneakyThrow(th);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast is unchecked and does nothing at runtime, and the original
        // Throwable is thrown as it is, without wrapping.
        throw (T) thrown;
    }
}
