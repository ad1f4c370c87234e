/*
 * Binds a Koin component and a kind code into a one-argument Kotlin function; invoke casts the
 * component to the receiver type of the chosen static call, casts the incoming argument to that
 * call's second parameter type and returns the call's result.
 */
package com.fennoria.core;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import org.koin.core.component.KoinComponent;
import kotlin.jvm.functions.Function1;

public final class ReceiverArgDispatcher implements Function1 {
    public final int kind;
    public final KoinComponent receiver;

    public ReceiverArgDispatcher(KoinComponent receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Only kind 0 reaches saveToEditor; every other value, negatives included, goes to the
        // display-name change.
        if (kind != 0) {
            return MkyProfileEditScreenKt.changeDisplayNameAction((MkyProfileEditViewModel) this.receiver, (String) obj);
        }
        return TapMenuButtonConfigRepository.saveToEditor((TapMenuButtonConfigRepository) this.receiver, (PrefUtil2.Editor) obj);
    }
}
