package com.fennoria.core_fediverse.util;

import com.fennoria.domain.MuteCheckResult;
import com.fennoria.pf_bsky.chat.BsChatListDebugMenuKt;
import com.fennoria.pf_bsky.timeline.presenter.ShowBsLinkAreaLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserIconAreaKt;
import com.fennoria.ui_core.FennoRiaInterface;

import androidx.compose.runtime.MutableState;
import misskey4j.entity.User;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

// Supplies the result of a call on two bound values, chosen by kind
public final class CompositeSupplier implements Function0 {

    public final int kind;

    /**
     * The cast type of first and second depends on kind. A wrong pairing fails at invoke() time
     * with ClassCastException.
     */
    public final Object first;

    public final Object second;

    // Opens the image viewer for the given URL
    public CompositeSupplier(FennoRiaInterface fennoRiaInterface, String url) {
        // Fixes kind to 2 so it matches the openImageViewer branch. Interface and url are stored
        // in second and first, in that order.
        this.kind = 2;
        this.second = fennoRiaInterface;
        this.first = url;
    }

    public CompositeSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MkyMuteChecker.statusMuteCacheLog((String) this.first, (MuteCheckResult) this.second);
            case 1:
                ConvoDefsConvoView convoDefsConvoView = (ConvoDefsConvoView) this.first;
                return BsChatListDebugMenuKt.showJsonDumpOf((MutableState) this.second, convoDefsConvoView);
            case 2:
                return ShowBsLinkAreaLongClickMenuPresenter.openImageViewer((FennoRiaInterface) this.second, (String) this.first);
            // Taken for kind 3 and any unknown kind. It expects first to be an Function1 and second to
            // be a User.
            default:
                return MkyUserIconAreaKt.onClickIcon((Function1) this.first, (User) this.second);
        }
    }
}
