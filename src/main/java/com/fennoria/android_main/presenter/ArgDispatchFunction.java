/*
 * Turns one invoke(Object) call into a call to one of several static helpers, chosen by the kind
 * fixed at construction, passing the stored target and the incoming argument in the order each
 * helper takes. Both are cast only inside the chosen case, so a target or argument of the wrong
 * type fails with a ClassCastException when invoked, not when the instance is built.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.BottomToolbarFunction;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.usecase.AlmeTorDelegate;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import i1.r1_2;

import kq.l_2;

import vp.c0_2;

import zq.v0_2;

import w0.d3_2;

// Shared one-argument lambda class: kind selects which body runs on the target and the argument.
public final class ArgDispatchFunction implements l_2 {
    /**
     * Values 0 to 4 each select a named helper; every other value, negatives included, runs the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public ArgDispatchFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                return BottomToolbarPresenter.handleLongClickObserver((BottomToolbarPresenter) this.target, (BottomToolbarFunction) obj);
            case 1:
                return BsChatScreenKt.updateInputText((v0_2) this.target, (String) obj);
            case 2:
                return MisskeyPublishScreenKt.setBooleanState((r1_2) this.target, (Boolean) obj);
            case 3:
                // Here the argument comes first and the target second, the reverse of cases 0 to
                // 2.
                return TabEditScreenKt.addTabAndHide((PaneInfo) obj, (TabEditViewModel) this.target);
            case 4:
                // In this case the target is the String and the argument is the PrefUtil2.Editor.
                return AlmeTorDelegate.writeToEditor((String) this.target, (PrefUtil2.Editor) obj);
            default:
                ((d3_2) this.target).r();
                return c0_2.a;
        }
    }
}
