/*
 * Applies one argument to a captured target. Kind 0 sends a String to a Misskey login Listener
 * through notifyServerNameChanged. Any other kind passes an ArrayList target and a DraftImpl to
 * DraftListSerializer.addIfNotPinned.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.publish_common.draft.DraftImpl;
import com.fennoria.publish_common.draft.DraftListSerializer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

// Function adapter; kind selects the call target.
public final class DraftSaveAction implements Function1 {
    public final int kind;

    public final Object target;

    public DraftSaveAction(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return MisskeyLoginScreenKt.notifyServerNameChanged((MisskeyLoginViewModel.Listener) target, (String) arg);
            default:
                // The raw ArrayList cast checks only the list type, not the element type.
                return DraftListSerializer.addIfNotPinned((ArrayList) target, (DraftImpl) arg);
        }
    }
}
