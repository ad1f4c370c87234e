/*
 * One Function1 class serves two screens, and the id fixed at construction picks which static
 * callback invoke runs and how it casts the receiver and the argument.
 */
package com.fennoria.profile_edit_mst;

import androidx.lifecycle.w0_2;

import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function1;

public final class ScreenCallbackFunction implements Function1 {
    // Selects which screen callback this instance runs.
    public final int functionId;
    public final w0_2 receiver;

    public ScreenCallbackFunction(w0_2 viewModel, int id) {
        this.functionId = id;
        this.receiver = viewModel;
    }

    /**
     * Zero calls changeDescription with a String, and any other id calls onRemoveImage with an
     * Integer, so receiver must be the matching view model.
     */
    @Override
    public final Object invoke(Object obj) {
        return this.functionId != 0 ? MisskeyPublishScreenKt.onRemoveImage((MisskeyPublishViewModel) this.receiver, (Integer) obj) : MstProfileEditScreenKt.changeDescription((MstProfileEditViewModel) this.receiver, (String) obj);
    }
}
