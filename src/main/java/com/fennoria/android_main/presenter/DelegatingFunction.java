/*
 * Packs one captured object with an integer selector so that a single class can serve as several
 * different one-argument callbacks. invoke switches on the selector, casts the stored target and
 * the incoming argument to the types that branch expects, and passes both to a static helper whose
 * result it returns. The selector is fixed at construction, so if a caller pairs a target with the
 * wrong selector, the mismatch shows up only as a ClassCastException when invoke runs.
 */
package com.fennoria.android_main.presenter;

import android.content.Context;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;

import i1.q3_2;
import i1.r1_2;

import webcontent.m_2;

import kq.l_2;

import l0.j1_2;

import vp.c0_2;

public final class DelegatingFunction implements l_2 {
    public final int selector;
    public final Object target;

    public DelegatingFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.l_2
    public final Object invoke(Object argument) {
        switch (this.selector) {
            case 0:
                return BottomToolbarPresenter.updateReloadButtonState((BottomToolbarPresenter) this.target, (c0_2) argument);
            case 1:
                return CustomEmojiPickerScreenKt.onEmojiNameSelected((CustomEmojiPickerViewModel) this.target, (String) argument);
            case 2:
                return BsChatScreenKt.onEditDone((q3_2) this.target, (j1_2) argument);
            case 3:
                return MstPostItemKt.updateValueState((r1_2) this.target, (k3.r1_2) argument);
            default:
                // Selector values other than 0 to 3, negative ones included, land here. The target
                // is treated as another l_2, and it receives the Context wrapped in a new m_2
                // instead of the raw Context.
                l_2 delegate = (l_2) this.target;
                Context context = (Context) argument;
                return delegate.invoke(new m_2(context));
        }
    }
}
