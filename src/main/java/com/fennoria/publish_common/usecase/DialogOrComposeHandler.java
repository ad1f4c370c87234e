/*
 * Routes a two-argument call by mode: mode 0 casts the held target to DialogHolder and forwards
 * the dialog and button index, while every other mode treats the target as a TextClassification
 * and applies it with the Composer taken from the first argument.
 */
package com.fennoria.publish_common.usecase;

import android.content.DialogInterface;
import android.view.textclassifier.TextClassification;

import androidx.compose.runtime.Composer;

import dialog.DialogHolder;

import functions.Function2;

import classification.TextClassificationHelper;

public final class DialogOrComposeHandler implements Function2 {
    public final Object target;
    public final int mode;

    public DialogOrComposeHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                return FileAttachUIDelegate.onDialogOrComposeClick((DialogHolder) target, (DialogInterface) first, (Integer) second);
            // The second argument is never read on this path.
            default:
                Composer composer = (Composer) first;
                return TextClassificationHelper.apply((TextClassification) target, composer);
        }
    }
}
