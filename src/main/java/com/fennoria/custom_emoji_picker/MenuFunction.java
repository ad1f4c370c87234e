/*
 * One-argument callback where selector 0 formats an Integer as a column label through the emoji
 * columns dialog presenter, and any other selector builds a translate-post menu action from a
 * Context.
 */
package com.fennoria.custom_emoji_picker;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import kq.l_2;

public final class MenuFunction implements l_2 {
    // Selects which lambda body invoke() runs
    public final int kind;

    public MenuFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return EmojiColumnsDialogPresenter.formatColumnLabel((Integer) obj);
            default:
                return MenuActionType.createTranslatePostAction((Context) obj);
        }
    }
}
