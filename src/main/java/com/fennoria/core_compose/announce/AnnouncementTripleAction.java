/*
 * Three-argument callback for text interactions. Both branches receive an int index, a DragDetails
 * and a LongPressOffset, and forward them with two captured objects. The target is either the
 * announcement reaction dispatcher or MstConversationItemKt.onConversationTextClick.
 */
package com.fennoria.core_compose.announce;

import platform.TapMenuContext;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItemKt;

import kotlin.jvm.functions.Function3;

import torvanix.api.entity.Conversation;

import gesture.DragDetails;

import text.TextValue;

import position.LongPressOffset;

public final class AnnouncementTripleAction implements Function3 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public AnnouncementTripleAction(int kind, Object captured1, Object captured2) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object param1, Object param2, Object param3) {
        switch (this.kind) {
            case 0:
                // param1 must be a non-null Integer because it is unboxed with intValue. A null
                // would throw NullPointerException in either branch.
                return ServerAnnouncementsDialogKt.dispatchReactionAction((TextValue) this.captured1, (TapMenuContext) this.captured2, ((Integer) param1).intValue(), (DragDetails) param2, (LongPressOffset) param3);
            default:
                return MstConversationItemKt.onConversationTextClick((MstTimelineScreenListener) this.captured1, (Conversation) this.captured2, ((Integer) param1).intValue(), (DragDetails) param2, (LongPressOffset) param3);
        }
    }
}
