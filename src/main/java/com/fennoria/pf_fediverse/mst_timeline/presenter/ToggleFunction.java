/*
 * Zero-argument callable that uses a captured object and a boolean: kind 0 builds a
 * start-emoji-reaction log from a Status, and any other value calls a one-argument callback with
 * the inverted flag.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import torvanix.api.entity.Status;

import vp.c0_2;

public final class ToggleFunction implements kq.a_2 {
    public final int kind;
    public final Object callback;
    public final boolean flag;

    public ToggleFunction(int kind, Object callback, boolean flag) {
        this.kind = kind;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MstEmojiReactionMenuPresenter2.buildStartEmojiReactionLog((Status) callback, flag);
            default:
                ((kq.l_2) callback).invoke(Boolean.valueOf(!flag));
                return c0_2.a;
        }
    }
}
