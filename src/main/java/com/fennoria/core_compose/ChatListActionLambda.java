/*
 * Routes one argument to one of three targets picked by classId, pairing it with two objects
 * captured at construction. Case 0 handles a cross-post text change, and case 1 handles a chat
 * list user click. Any other id calls c on the first captured object with the second one and the
 * argument, then returns vp.c0_2.a.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.chat.BsChatListScreenKt;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;

import i1.d3_2;

import kotlin.jvm.functions.Function1;

import p3.h0_2;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView;

import yq.y_2;

import androidx.compose.runtime.MutableState;

public final class ChatListActionLambda implements Function1 {
    public final /* synthetic */ Object $context;
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object $this_runLatestTime;

    /**
     * The order matters: obj becomes $this_runLatestTime and obj2 becomes $context, and invoke
     * casts each of them differently per case.
     */
    public /* synthetic */ ChatListActionLambda(int i10, Object obj, Object obj2) {
        this.classId = i10;
        this.$this_runLatestTime = obj;
        this.$context = obj2;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return TPComposeUtil2.onCrossPostTextChanged((MutableState) this.$this_runLatestTime, (Function1) this.$context, (h0_2) obj);
            case 1:
                return BsChatListScreenKt.onUserClick$lambda$8((ConvoDefsConvoView) this.$this_runLatestTime, (BsChatListViewModel) this.$context, (String) obj);
            default:
                ((d3_2) this.$this_runLatestTime).c((y_2) this.$context, obj);
                return vp.c0_2.a;
        }
    }
}
