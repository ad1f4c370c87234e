/*
 * Passes each String it receives, together with the captured TabEditViewModel and state, to
 * TabEditScreenKt.changeSearchKeywordAndHide.
 */
package com.fennoria.tab_edit.compose;

import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import i1.q3_2;
import i1.r1_2;

import kq.l_2;

public final class TabEditSearchLambda implements l_2 {
    public final TabEditViewModel viewModel;
    /**
     * Typed as q3_2 although the constructor requires an r1_2.
     */
    public final q3_2 state;

    public TabEditSearchLambda(TabEditViewModel viewModel, r1_2 state) {
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        String it = (String) p1;
        return TabEditScreenKt.changeSearchKeywordAndHide(this.viewModel, this.state, it);
    }
}
