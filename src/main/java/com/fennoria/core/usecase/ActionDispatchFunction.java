/*
 * Wraps two unrelated two-argument callbacks in one Function2: selector 0 forwards to
 * TranslateUseCase.onDownloadClick, and any other value forwards to
 * HashtagListMenuPresenterKt.dialogFlatButton, both with the stored string.
 */
package com.fennoria.core.usecase;

import android.content.Context;
import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.HashtagListMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionDispatchFunction implements Function2 {
    public final int selector;
    public final String argument;
    public final Object extra;

    public ActionDispatchFunction(String argument, int selector, Object extra) {
        this.selector = selector;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Shared holder for several two-argument lambdas; the selector picks which body runs.
        switch (selector) {
            case 0: {
                // Case 0 needs extra to be a Context, and the second invoke argument is unboxed,
                // so a null there throws NullPointerException.
                Context context = (Context) extra;
                DialogInterface dialogInterface = (DialogInterface) o;
                int intValue = (Integer) o1;
                return TranslateUseCase.onDownloadClick(context, argument, dialogInterface, intValue);
            }
            default: {
                // In this branch extra must be a Function0 and the first argument a Composer.
                Function0 action = (Function0) extra;
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                return HashtagListMenuPresenterKt.dialogFlatButton(argument, action, composer, intValue);
            }
        }
    }
}
