/*
 * Reports a failed IntentSender launch back through the result registry as a canceled result whose
 * Intent carries the exception.
 */
package app.dispatch2;

import android.content.Intent;
import android.content.IntentSender;

public final class IntentSenderRunner implements Runnable {
    public final ComponentHelpers.ResultRegistry registry;
    public final IntentSender.SendIntentException exception;
    public final int requestCode;

    public IntentSenderRunner(ComponentHelpers.ResultRegistry registry, int requestCode, IntentSender.SendIntentException exception) {
        this.registry = registry;
        this.requestCode = requestCode;
        this.exception = exception;
    }

    @Override
    public final void run() {
        Intent putExtra = new Intent()
                .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception);
        // Result code 0 is Activity.RESULT_CANCELED. The action and extra keys are the ones the
        // androidx intent-sender contract reads, so that contract can recover the exception.
        this.registry.a(this.requestCode, 0, putExtra);
    }
}
