/*
 * Holds seven captured values and forwards them with a Composer and Integer to one of two render
 * functions. Each constructor fixes the id. The note-based constructor sets 0 and leads to
 * renderMediaSubMenuContent, and the cross-post constructor sets 1 and leads to
 * AccountSelectorKt.renderAccountSelectorContent. The fields are reused with different meanings
 * per id, so each branch casts them back to the types its own constructor stored.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import fw.v_2;

import i1.r1_2;

import kq.p_2;

public final class MkyMediaSubMenuDispatcher implements p_2 {
    public final int $id;
    public final kq.a_2 $item;
    /**
     * $listener and $menu are ints passed through unchanged: the first constructor fills them from
     * i and i2, the second from i and indicatorRatio.
     */
    public final int $listener;
    public final int $menu;
    public final Theme $theme;
    /**
     * $text, $url and $holder are untyped slots: for id 0 they hold the v_2 note, the view model
     * and the presenter; for id 1 they hold the UI state, the screen listener and the r1_2.
     */
    public final Object $text;
    public final Object $url;
    public final Object $holder;

    public MkyMediaSubMenuDispatcher(v_2 mkyNote, int i, MkyTimelineViewModel mkyTimelineViewModel, Theme theme, MkyMediaSubMenuPresenter mkyMediaSubMenuPresenter, kq.a_2 item, int i2) {
        this.$id = 0;
        this.$text = mkyNote;
        this.$listener = i;
        this.$url = mkyTimelineViewModel;
        this.$theme = theme;
        this.$holder = mkyMediaSubMenuPresenter;
        this.$item = item;
        this.$menu = i2;
    }

    public MkyMediaSubMenuDispatcher(Theme theme, CrossPostUiState crossPostUiState, CrossPostViewModel.ScreenListener screenListener, kq.a_2 onSubscribeClick, int i, r1_2 actionContext, int indicatorRatio) {
        this.$id = 1;
        this.$theme = theme;
        this.$text = crossPostUiState;
        this.$url = screenListener;
        this.$item = onSubscribeClick;
        this.$listener = i;
        this.$holder = actionContext;
        this.$menu = indicatorRatio;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                // The argument order here matches the first constructor: note, int, view model,
                // theme, presenter, callback, int.
                return MkyMediaSubMenuPresenterKt.renderMediaSubMenuContent((v_2) this.$text, this.$listener, (MkyTimelineViewModel) this.$url, this.$theme, (MkyMediaSubMenuPresenter) this.$holder, this.$item, this.$menu, (Composer) obj, (Integer) obj2);
            default:
                // Theme leads in this branch, matching the second constructor's order.
                return AccountSelectorKt.renderAccountSelectorContent(this.$theme, (CrossPostUiState) this.$text, (CrossPostViewModel.ScreenListener) this.$url, this.$item, this.$listener, (r1_2) this.$holder, this.$menu, (Composer) obj, (Integer) obj2);
        }
    }
}
