/*
 * Single-argument callback that forwards its argument, with one captured target, to one of three
 * handlers by kind. These are a select callback given a String, a chat list redraw given a
 * ColorBox, or TkUtil.invokeWithResult given a Request.Result.
 */
package com.fennoria.core_compose.announce;

import platform.TapMenuContext;

import com.fennoria.domain.ColorBox;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;

import request.Request;

import jp.quasatro.util.TkUtil;

import kotlin.jvm.functions.Function1;

public final class AnnouncementValueAction implements Function1 {

    public final int kind;

    public final Object captured;

    public AnnouncementValueAction(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object param) {
        int kind = this.kind;
        Object target = this.captured;
        switch (kind) {
            case 0:
                return ServerAnnouncementsDialogKt.invokeSelectCallback((TapMenuContext) target, (String) param);
            case 1:
                return BsChatListViewModel.redrawAfterColorLabelDialog((BsChatListViewModel) target, (ColorBox) param);
            // Kinds 2 and up land here, where the captured target is treated as a Function1.
            default:
                return TkUtil.invokeWithResult((Function1) target, (Request.Result) param);
        }
    }
}
