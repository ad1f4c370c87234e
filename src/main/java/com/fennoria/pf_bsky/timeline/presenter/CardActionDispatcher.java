/*
 * Packs one of four zero-argument actions into a single Function0. The constructor stores a branch
 * number and two untyped objects. invoke casts those objects to the types that branch expects,
 * hands them to one static helper and returns the helper's result. Nothing is computed here, so
 * whoever builds an instance must pair the branch number with matching objects; a mismatch shows
 * up as a ClassCastException only when invoke runs, not at construction.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_common.ui.AttachedFilePreviewKt;

import composeruntime.ActionContext;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Notification;

import misskeyapi.MkyNote;

// Shared callback class; caseIndex selects which action is run
public final class CardActionDispatcher implements Function0 {
    /**
     * The arguments are stored without any type check, so a wrong pairing goes unnoticed until the
     * callback fires.
     */
    public CardActionDispatcher(int target, Object subject, Object tail) {
        caseIndex = target;

        this.subject = subject;
        this.context = tail;
    }

    public final int caseIndex;
    public final Object subject;
    public final Object context;



    @Override
    public Object invoke() {
        // Values 0, 1 and 2 each have their own branch; 3 and any other number, including a
        // negative one, fall through to the default.
        switch (caseIndex) {
            case 0:
                Function0 designConfigAction = (Function0) this.subject;
                BsTimelineViewModel p = (BsTimelineViewModel)this.context;
                // The helper takes the view model first and the callback second, which is the
                // reverse of the order of the fields.
                return BsStatusLongClickMenuPresenterKt.designConfigAction(p, designConfigAction);
            case 1:
                MkyTimelineScreenListener listener = (MkyTimelineScreenListener) this.subject;
                MkyNote mkyNote = (MkyNote)context;
                return MkyActionButtonAreaKt.favoriteClick(listener, mkyNote);
            case 2:
                MstTimelineScreenListener listener2 = (MstTimelineScreenListener)this.subject;
                Notification notification = (Notification)this.context;
                return RenderNotificationKt.renderNotification(listener2, notification);
            default:
                Function0 f = (Function0) this.subject;
                ActionContext context2 = (ActionContext)this.context;
                return AttachedFilePreviewKt.attachedFileAction(f, context2);
        }
    }
}
