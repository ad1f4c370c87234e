/*
 * Holds four captured objects and a selector, and on invoke casts the objects to the types the
 * selected branch needs and hands them to one static helper. Kind 0 passes an action context, the
 * emoji picker view model, a coroutine scope and screen state to the picker's content-loaded
 * handler. Every other kind passes a tab presenter, a one-argument callback, pane info and a
 * string to the presenter's pane-selection helper.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.PaneInfoImpl;

import app.compose.lambdas.j9_2;

import i1.r1_2;

import kq.a_2;
import kq.l_2;

import wq.e0_2;

public final class EmojiScreenSupplier implements a_2 {
    // Selects which lambda body invoke() runs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The selector comes last here, while ActionSupplier takes it first, so argument order at call
     * sites must follow this exact signature.
     */
    public EmojiScreenSupplier(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                r1_2 actionContext = (r1_2) this.first;
                CustomEmojiPickerViewModel customEmojiPickerViewModel = (CustomEmojiPickerViewModel) this.second;
                e0_2 coroutineScope = (e0_2) this.third;
                j9_2 screenState = (j9_2) this.fourth;
                return CustomEmojiPickerScreenKt.onPickerContentLoaded(actionContext, customEmojiPickerViewModel, coroutineScope, screenState);
            default:
                AddTabPresenter2 addTabPresenter2 = (AddTabPresenter2) this.first;
                l_2 oneArgFunction = (l_2) this.second;
                PaneInfoImpl paneInfoImpl = (PaneInfoImpl) this.third;
                String str = (String) this.fourth;
                return AddTabPresenter2.logAndSelectTaittsuuPane(addTabPresenter2, oneArgFunction, paneInfoImpl, str);
        }
    }
}
