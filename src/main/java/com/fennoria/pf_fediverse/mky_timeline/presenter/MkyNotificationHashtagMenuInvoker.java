/*
 * Forwards a two-argument composable call to one of two title or subtitle composables, adding the
 * subject captured at construction in front. Kind 0 expects a Misskey user as subject and any
 * other kind expects a string, so a mismatched subject fails with ClassCastException on the first
 * call.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenterKt;

import users.MisskeyUser;

import functions.TwoArgFunction;

import androidx.compose.runtime.Composer;

// kind に応じて通知メニュー/ハッシュタグメニューの Composable を呼び分ける
public final class MkyNotificationHashtagMenuInvoker implements TwoArgFunction {
    public final int kind;
    public final Object subject;

    public MkyNotificationHashtagMenuInvoker(Object subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (kind) {
            case 0:
                return MkyNotificationLongClickMenuPresenterKt.notificationHandleSubtitle((MisskeyUser) subject, (Composer) p0, (Integer) p1);
            default:
                return MstHashtagSubMenuPresenterKt.muteConfirmTitle((String) subject, (Composer) p0, (Integer) p1);
        }
    }
}
