/*
 * Holds a deferred zero-argument call over two stored objects, with kind choosing one of three
 * static helpers in invoke(). Both objects are set once in the constructor and cast in invoke() to
 * the types the chosen branch needs. Kind 0 shows the thumbnail size dialog, kind 1 shows the
 * new-posts notification through the debug use case, and any other kind forwards a user icon
 * click.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter;
import com.fennoria.pf_bsky.timeline.usecase.BsAddDebugMenuItemsAndroidUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstConversationItemKt;
import com.fennoria.ui_core.FennoRiaInterface;

import torvanix.api.entity.Account;

public final class ConfigDeferredFunction0 implements kq.a_2 {
    // selects which lambda body invoke() runs
    public final int kind;
    /**
     * First argument of the chosen helper: a presenter for kind 0, a debug use case for kind 1, a
     * screen listener otherwise.
     */
    public final Object ponysay;
    /**
     * Second argument of the chosen helper: a wq.e0_2 for kind 0, a FennoRiaInterface for kind 1,
     * an Account otherwise.
     */
    public final Object pinkamena;

    public ConfigDeferredFunction0(final int kind,
                                   final Object ponysay,
                                   final Object pinkamena) {
        this.kind = kind;
        this.ponysay = ponysay;
        this.pinkamena = pinkamena;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Both objects go to showThumbnailSizeDialog in the order they were passed to the
            // constructor.
            case 0:
                final LinkAreaThumbnailSizeDialogPresenter presenter = (LinkAreaThumbnailSizeDialogPresenter) this.ponysay;
                final wq.e0_2 scope = (wq.e0_2) this.pinkamena;
                return TimelineDisplaySettingsScreenKt.showThumbnailSizeDialog(presenter, scope);
            case 1:
                final BsAddDebugMenuItemsAndroidUseCase debugUse = (BsAddDebugMenuItemsAndroidUseCase) this.ponysay;
                final FennoRiaInterface fennoRia = (FennoRiaInterface) this.pinkamena;
                return BsAddDebugMenuItemsAndroidUseCase.showNewPostsNotification(debugUse, fennoRia);
            // Every kind other than 0 and 1 lands here and passes the listener plus the clicked
            // account to onUserIconClick.
            default:
                final MstTimelineScreenListener l = (MstTimelineScreenListener) this.ponysay;
                final Account aOne = (Account) this.pinkamena;
                return MstConversationItemKt.onUserIconClick(l, aOne);
        }
    }
}
