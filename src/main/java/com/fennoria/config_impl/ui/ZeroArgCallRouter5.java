/*
 * Maps a no-argument call onto one of eight actions, using a selector fixed at construction, and
 * each is driven by the stored target. Seven selectors forward the target to a static function and
 * return its result. Any other value runs an inline step on a u0.i_2 target and returns the shared
 * c0_2.a.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialogKt;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_bsky.lists.BsListsScreenKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsScreenKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import i1.r1_2;

import vp.c0_2;

import z2.f0_2;

public final class ZeroArgCallRouter5 implements kq.a_2 {
    public final int selector;
    public final Object target;

    public ZeroArgCallRouter5(Object receiver, int type) {
        this.selector = type;
        this.target = receiver;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return ConfigActivity.getEditionOf((ConfigActivity) target);
            case 1:
                return MoviePlayerActivity.mutingButtonLogMessage((MoviePlayerActivity) target);
            case 2:
                return BsListsScreenKt.dismissListMembersDialog((r1_2) target);
            case 3:
                return MkyListsScreenKt.refreshList((MkyListsViewModel) target);
            case 4:
                return MkyTimelineCoordinator.describeShowCardSubMenu((MkyTimelineViewModel.Effect.ShowCardSubMenu) target);
            case 5:
                return MisskeyPublishViewModel.eventLogDataStore((MisskeyPublishViewModel) target);
            case 6:
                return MkyVisibilitySelectDialogKt.invokeAction((kq.a_2) target);
            default:
                // The default branch looks up an f0_2 from the target through z2.k_2.f and then
                // acts on it only when its t flag is false.
                f0_2 node = z2.k_2.f((u0.i_2) target);
                if (!node.t) {
                    // When t is true nothing is done, yet the same c0_2.a result is still
                    // returned, so callers cannot tell the two paths apart.
                    z2.j0_2.a(node).A(node);
                }
                return c0_2.a;
        }
    }
}
