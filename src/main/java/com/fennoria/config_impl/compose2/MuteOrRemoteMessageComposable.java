/*
 * Carries the inputs for one of two composable dialogs and renders it when called with a Composer
 * and an Integer. Each constructor fixes kind and fills shared fields whose meaning depends on it.
 * The mute constructor stores a mute type, a string and a one-argument callback. The remote
 * message constructor stores an entry, a theme and a zero-argument callback. invoke() casts these
 * back and forwards them with the flag, click handler and ix.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.core.domain.RemoteMessage;
import com.fennoria.domain.MuteType;
import com.fennoria.domain.Theme;
import com.fennoria.login_common.compose.RemoteMessageAreaKt;

import kq.p_2;

import vp.e_2;

public final class MuteOrRemoteMessageComposable implements p_2 {
    // 0: mute edit dialog, 1: remote message area
    public final int kind;
    /**
     * Holds a MuteType for kind 0 or a RemoteMessage.RemoteMessageEntry for kind 1.
     */
    public final Object subject;
    /**
     * Holds the mute String for kind 0 or the Theme for kind 1.
     */
    public final Object detail;
    public final boolean parakeet;
    public final kq.a_2 onClick;
    /**
     * Stored as e_2 so that both a one-argument and a zero-argument callback fit; invoke() casts
     * it back to the one that kind implies.
     */
    public final e_2 callback;
    /**
     * Passed straight through to the composable, just before the Composer argument.
     */
    public final int ix;

    /**
     * Sets kind to 0, so invoke() always takes the mute edit dialog branch for objects built here.
     */
    public MuteOrRemoteMessageComposable(final MuteType muto,
                                         final String mute,
                                         final boolean parakeet,
                                         final kq.a_2 onClick,
                                         final kq.l_2 onMuteChange,
                                         final int ix) {
        this.kind = 0;
        this.subject = muto;
        this.detail = mute;
        this.parakeet = parakeet;
        this.onClick = onClick;
        this.callback = onMuteChange;
        this.ix = ix;
    }

    /**
     * Sets kind to 1, so invoke() takes the remote message branch for objects built here.
     */
    public MuteOrRemoteMessageComposable(final boolean parakeet,
                                         final RemoteMessage.RemoteMessageEntry remote,
                                         final Theme muki,
                                         final kq.a_2 onClick,
                                         final kq.a_2 urte,
                                         final int ix) {
        this.kind = 1;
        this.parakeet = parakeet;
        this.subject = remote;
        this.detail = muki;
        this.onClick = onClick;
        this.callback = urte;
        this.ix = ix;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        switch (this.kind) {
            case 0:
                final MuteType m_t = (MuteType) this.subject;
                final String m = (String) this.detail;
                // The callback is cast back to a one-argument function, matching onMuteChange from
                // the kind 0 constructor.
                final kq.l_2 func = (kq.l_2) this.callback;
                return MuteSettingsScreenKt.muteEditDialog(m_t, m, this.parakeet,
                        this.onClick, func, this.ix, (Composer) arg0, ((Integer) arg1));
            default:
                final RemoteMessage.RemoteMessageEntry rme = (RemoteMessage.RemoteMessageEntry) this.subject;
                final Theme t = (Theme) this.detail;
                // The callback is cast back to a zero-argument function, matching urte from the
                // kind 1 constructor.
                final kq.a_2 f = (kq.a_2) this.callback;
                return RemoteMessageAreaKt.remoteMessageDialogContent(this.parakeet, rme, t,
                        this.onClick, f, this.ix, (Composer) arg0, ((Integer) arg1));
        }
    }
}
