/*
 * Routes a single-argument callback to one of three actions, picked by a kind tag and applied to a
 * stored target. The invocation argument is cast to the type that the chosen action expects.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.side_navigation.NavigationDrawerComposeFragment;
import com.fennoria.ui_core.lazy_column.ZoomState;

import i1.b0_2;

import java.util.HashMap;

import kq.l_2;

import vp.c0_2;

public final /* synthetic */ class OneArgDispatcher implements l_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ OneArgDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        // Kind 0 pairs the view model with a ZoomState. Kind 1 pairs the drawer fragment with a
        // HashMap.
        switch (this.kind) {
            case 0:
                return MkyTimelineScreenListenerImpl.startZoomingUpdate((MkyTimelineViewModel) this.target, (ZoomState) obj);
            case 1:
                return NavigationDrawerComposeFragment.onUnreadCountUpdated((NavigationDrawerComposeFragment) this.target, (HashMap) obj);
            // Any other kind calls b on the target. It returns the fixed value c0_2.a instead of a
            // result from b.
            default:
                ((b0_2) this.target).b(obj);
                return c0_2.a;
        }
    }
}
