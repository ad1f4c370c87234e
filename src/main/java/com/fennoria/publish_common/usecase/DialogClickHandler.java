/*
 * Adapts a two-argument callback by mode: mode 0 forwards a dialog and a button index to
 * FileAttachUIDelegate, and any other mode passes only the first argument to a one-argument
 * function.
 */
package com.fennoria.publish_common.usecase;

import android.content.DialogInterface;

import functions.Function2;
import functions.OneArgFunction;

import base.UnitValue;

public final class DialogClickHandler implements Function2 {
    public final Object target;
    public final int mode;

    public DialogClickHandler(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                return FileAttachUIDelegate.onDialogButtonClick((FileAttachUIDelegate) target, (DialogInterface) first, (Integer) second);
            // The second argument is ignored here, and UnitValue is returned whatever the function
            // yields.
            default:
                ((OneArgFunction) target).invoke(first);
                return UnitValue.INSTANCE;
        }
    }
}
