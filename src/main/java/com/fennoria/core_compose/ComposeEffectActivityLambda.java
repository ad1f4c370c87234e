/*
 * Packs several single-argument callbacks behind one Function1 class, chosen by kind. Kinds 0 to 2
 * forward the argument with the captured object to another method. Kind 3 handles the end of a job
 * held by the captured i1.n2_2, and any other kind refreshes the content rect of an ActionMode
 * held by the captured object. Kind 3 and the default return Unit.INSTANCE.
 */
package com.fennoria.core_compose;

import android.view.ActionMode;

import com.google.android.gms.internal.ads.cb3;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBodyAreaLambda;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import q0.c_2;

import kotlin.Unit;

public final class ComposeEffectActivityLambda implements Function1 {
    // Selects the call made by invoke()
    public final int kind;
    /**
     * Its type depends on kind: a Function1, a CustomEmojiPickerActivity, a List, an i1.n2_2 or a
     * c_2; a mismatched pairing fails only at the cast in invoke().
     */
    public final Object captured;

    public ComposeEffectActivityLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Unit result;
        switch (this.kind) {
            case 0:
                return TPComposeUtil2.E((String) obj, (Function1) this.captured);
            case 1:
                return CustomEmojiPickerActivity.D((CustomEmojiPickerActivity) this.captured, (String) obj);
            case 2:
                return PublishAllItemsUseCase.k((List) this.captured, (CrossPostUiState) obj);
            case 3:
                // The effect job has ended: shut the recomposer down
                i1.n2_2 recomposer = (i1.n2_2) this.captured;
                // The argument is the Throwable that ended the job, possibly null, and it is kept
                // as the cause of the new CancellationException.
                Throwable cause = (Throwable) obj;
                CancellationException cancellation = cb3.b("Recomposer effect job completed", cause);
                // Everything below runs while holding the lock on c, so reading d and updating the
                // state happen as one step with respect to other code that locks the same object.
                synchronized (recomposer.c) {
                    wq.q1_2 job = recomposer.d;
                    // With a job present, the state passes through ShuttingDown, the job gets the
                    // cancellation, r_3 is cleared and a MstBodyAreaLambda holding the recomposer
                    // and cause is handed to the job's L. Without a job, the cancellation is
                    // stored in e and the state goes straight to ShutDown.
                    if (job != null) {
                        recomposer.u.j(null, i1.n2_2.d_2.ShuttingDown);
                        job.h(cancellation);
                        recomposer.r_3 = null;
                        job.L(new MstBodyAreaLambda(1, recomposer, cause));
                    } else {
                        recomposer.e = cancellation;
                        recomposer.u.j(null, i1.n2_2.d_2.ShutDown);
                        result = Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            default:
                ActionMode actionMode = ((c_2) this.captured).h;
                // h can be null, and the check skips the refresh in that case.
                if (actionMode != null) {
                    actionMode.invalidateContentRect();
                }
                return Unit.INSTANCE;
        }
    }
}
