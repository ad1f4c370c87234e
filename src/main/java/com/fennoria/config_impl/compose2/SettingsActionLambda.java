/*
 * No-argument callback that picks one of eleven branches by its type code and applies it to the
 * single stored target. Most branches pass the target to a static helper elsewhere. Code 9 instead
 * keeps an object attached to an f1.c2_2 node in step with a looked-up value, attaching or
 * detaching it and tracking it in the node's field u.
 */
package com.fennoria.config_impl.compose2;

import a0.n_2;

import com.fennoria.config_impl.usecase.MultiSourceArgSupplier;
import com.fennoria.domain.PaneInfo;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2;
import com.fennoria.publish_mst.MastodonPublishActivity;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.FennoRiaInterface;

import java.util.List;

import jp.quasatro.mfm_kt.syntax_parser.MfmNode;

import widget.v1_2;

public final class SettingsActionLambda implements kq.a_2 {
    public final int type;
    public final Object target;

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return TimelineDisplaySettingsScreenKt.onDialogShow((i1.r1_2) target);
            case 1:
                return ImageViewerFragment.createMediaUrlPresenterLazy((ImageViewerFragment) target);
            case 2:
                return LazyColumnFetcherDelegate.buildFetchDoneLogMessage((List) target);
            case 3:
                return MkyChannelLongClickMenuPresenter.dismissAction((MkyChannelLongClickMenuPresenter) target);
            case 4:
                return MastodonFragmentViewModel.paneTypeFrom((MastodonFragmentViewModel) target);
            case 5:
                return MstFollowUnfollowPresenter2.createFollowUnfollowUseCase((MstFollowUnfollowPresenter2) target);
            case 6:
                return MastodonPublishActivity.onCloseRequested((MastodonPublishActivity) target);
            case 7:
                return AddTabPresenter2.addingPaneMessageAlt((PaneInfo) target);
            case 8:
                return FennoRiaInterface.eventLogDataStoreFactory((FennoRiaInterface) target);
            case 9:
                f1.c2_2 node = (f1.c2_2) target;
                // The value is looked up through z2.i_2.a on the node with f1.t6_2.a, and only
                // whether it is null decides the path below.
                f1.r6_2 localValue = (f1.r6_2) z2.i_2.a(node, f1.t6_2.a);
                // Field u records what was attached earlier, so repeated calls while a value is
                // present create nothing new.
                e1.a_2 current = node.u;
                // detaches the child node when there is no local value, else attaches one if missing
                if (localValue == null) {
                    if (current != null) {
                        node.b2(current);
                    }
                    // Clearing u after the detach lets a later call with a value create a fresh
                    // object instead of treating the removed one as still attached.
                    node.u = null;
                } else if (current == null) {
                    f1.b2_2 provider = new f1.b2_2(node);
                    MultiSourceArgSupplier supplier = new MultiSourceArgSupplier(node, 9);
                    n_2 source = node.q;
                    boolean bounded = node.r;
                    float radius = node.s;
                    v1_2<Float> spec = e1.i_2.a;
                    // The new object takes the node's q, r and s fields together with the provider
                    // and supplier, both built around the same node, with code 9 passed to
                    // MultiSourceArgSupplier.
                    e1.a_2 created = new e1.a_2(source, bounded, radius, provider, supplier);
                    // The object is attached first and then stored in u, so u only names an object
                    // the node has received.
                    node.a2(created);
                    node.u = created;
                }
                // Branch 9 returns vp.c0_2.a whichever path ran.
                return vp.c0_2.a;
            default:
                return MfmNode.Function.b((MfmNode.Function) target);
        }
    }

    public SettingsActionLambda(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
