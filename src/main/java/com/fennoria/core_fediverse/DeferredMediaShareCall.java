/*
 * Defers one of two static calls behind Function0. Kind 0 describes a Notification for an
 * AccountIdWIN, and any other kind builds the attachment-added message for an AttachedMedia and
 * its Uri.
 */
package com.fennoria.core_fediverse;

import android.net.Uri;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_cross.usecase.ShareToOtherServicesUseCase;

import torvanix.api.entity.Notification;

import kotlin.jvm.functions.Function0;

public final class DeferredMediaShareCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredMediaShareCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return MastodonNotificationDelegate.describeNotification((AccountIdWIN) this.first, (Notification) this.second);
            }
            default: {
                Object object = this.first;
                Object object2 = this.second;
                // The casts to AttachedMedia and Uri run only when invoke is called, so a wrong
                // type given to the constructor shows up here as a ClassCastException.
                return ShareToOtherServicesUseCase.getAttachmentAddedMessage(
                    (AttachedMedia) object,
                    (Uri) object2
                );
            }
        }
    }
}
