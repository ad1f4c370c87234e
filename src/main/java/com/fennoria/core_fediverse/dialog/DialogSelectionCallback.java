/*
 * Binds one target object and a case number so that a later two-argument invoke forwards the
 * target plus both arguments to one of three static handlers. The second argument is always cast
 * to Integer, and the first to whatever type the chosen handler needs.
 */
package com.fennoria.core_fediverse.dialog;

import android.content.DialogInterface;
import android.net.Uri;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelQuoteSelectPresenterKt;
import com.fennoria.publish_mky.MisskeyPublishActivity;

public final class DialogSelectionCallback implements kq.p_2 {
    public final int caseId;
    public final Object target;

    public DialogSelectionCallback(Object obj, int fieldId) {
        this.caseId = fieldId;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (caseId) {
            case 0:
                return FediverseScreenNameSelectDialog.onReloadConfirmed((FediverseScreenNameSelectDialog) target,
                        (DialogInterface) p0, (Integer) p1);
            case 1:
                return MkyChannelQuoteSelectPresenterKt.channelItemContent((String) target, (Composer) p0,
                        (Integer) p1);
            // Taken for any case number besides 0 and 1.
            default:
                return MisskeyPublishActivity.onPickedMediaUri((MisskeyPublishActivity) target, (Uri) p0,
                        (Integer) p1);
        }
    }
}
