/*
 * Turns a one-argument callback into one of three calls on a captured target, picked by a kind
 * tag. The target and the argument are cast to the types the chosen branch requires.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import androidx.navigation.fragment.FragmentNavigator;

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.ui_core.lazy_column.ZoomState;

import kq.l_2;

public final /* synthetic */ class UiStateDispatcher implements l_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ UiStateDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        // Kind 0 sends the captured ZoomState with the incoming UiState. Kind 1 sends the incoming
        // text to the captured view model.
        switch (this.kind) {
            case 0:
                return MkyTimelineScreenListenerImpl.startZoomingState((ZoomState) this.target, (MkyTimelineViewModel.UiState) obj);
            case 1:
                return BlueskyPublishViewModel.updateText((BlueskyPublishViewModel) this.target, (String) obj);
            // Any other kind builds a new t8.c_2 on each call from the captured navigator and the
            // r8.r_2 passed in, and returns it.
            default:
                FragmentNavigator navigator = (FragmentNavigator) this.target;
                r8.r_2 entry = (r8.r_2) obj;
                return new t8.c_2(navigator, entry);
        }
    }
}
