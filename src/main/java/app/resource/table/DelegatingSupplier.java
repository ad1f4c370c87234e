/*
 * Runs one of seven actions chosen by kind over two stored operands. Kind 0 sets the second
 * operand as a BackCallbackState's back handler. Kinds 1 to 5 cast both operands and return the
 * result of one call. Any other kind hands the second operand as an event to the first operand's
 * listener. Operand order and types must match the kind, or invoke throws ClassCastException.
 */
package app.resource.table;

import com.fennoria.core_fediverse.MisskeyNotificationDelegate;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.imageviewer.MyPixelSize;
import com.fennoria.pf_bsky.timeline.usecase.BsAddDebugMenuItemsAndroidUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItemKt;
import com.fennoria.ui_core.FennoRiaInterface;

import torvanix.api.entity.Conversation;

import events.Event;
import events.EventDispatcher;

import misskey.MkyNote;

import functions.NoArgFunction;

import lang.UnitValue;

public final class DelegatingSupplier implements NoArgFunction {
    public final Object first;
    public final int kind;
    public final Object second;

    public DelegatingSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BackCallbackState backState = (BackCallbackState) this.first;
                // The handler is only stored here, not run; kind 0 and the default kind return
                // UnitValue.
                backState.onBack = (NoArgFunction) this.second;
                return UnitValue.INSTANCE;
            case 1:
                // Kinds 1 to 4 pass first and second to a static method in that order and return
                // its result unchanged.
                return MisskeyNotificationDelegate.latestNoteLogMessage((AccountIdWIN) this.first, (MkyNote) this.second);
            case 2:
                return ImageViewerFragment.describeImageSizeAndOriginal((MyPixelSize) this.first, (ImageViewerFragment) this.second);
            case 3:
                return BsAddDebugMenuItemsAndroidUseCase.blueskyAuthErrorNotificationDebug((BsAddDebugMenuItemsAndroidUseCase) this.first, (FennoRiaInterface) this.second);
            case 4:
                return MstConversationItemKt.onConversationClick((MstTimelineScreenListener) this.first, (Conversation) this.second);
            case 5:
                // The first operand is the receiver and the second must be a String argument.
                return ((androidx.room.b_2.a_2) this.first).a((String) this.second);
            default:
                EventDispatcher dispatcher = (EventDispatcher) this.first;
                Event event = (Event) this.second;
                // The listener is read from the dispatcher at call time, so the event goes to
                // whichever listener is set then.
                dispatcher.listener.invoke(event);
                return UnitValue.INSTANCE;
        }
    }
}
