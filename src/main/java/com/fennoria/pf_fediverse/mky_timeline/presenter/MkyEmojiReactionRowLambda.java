/*
 * Captures a v_2 note, a view model, a click callback and an int, and on each call passes them
 * with the Composer and Integer to renderMkyEmojiReactionMenuDialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import fw.v_2;

import kq.p_2;

public final class MkyEmojiReactionRowLambda implements p_2 {
    public final v_2 $item;
    public final kq.a_2 $reactButtonOnClick;
    public final int $theme;
    public final MkyTimelineViewModel $viewModel;

    /**
     * The int comes first in the constructor but is passed last among the captured values in the
     * render call.
     */
    public MkyEmojiReactionRowLambda(int i, MkyTimelineViewModel mkyTimelineViewModel, v_2 mkyNote, kq.a_2 noArgFunction) {
        this.$item = mkyNote;
        this.$viewModel = mkyTimelineViewModel;
        this.$reactButtonOnClick = noArgFunction;
        this.$theme = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return MkyEmojiReactionMenuPresenter2Kt.renderMkyEmojiReactionMenuDialog(this.$item, this.$viewModel, this.$reactButtonOnClick, this.$theme, (Composer) obj, (Integer) obj2);
    }
}
