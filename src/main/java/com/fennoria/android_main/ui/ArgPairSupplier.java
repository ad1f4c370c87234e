/*
 * Stores a kind code and two untyped arguments, and makes one of two calls only when invoke runs.
 * Kind 0 passes a Bundle and a String to IntentAccepterForText.describeExtra, and any other kind
 * passes a List and a Range to MstUserDelegate.buildUsersLogMessage.
 */
package com.fennoria.android_main.ui;

import android.os.Bundle;

import com.fennoria.pf_fediverse.mst_timeline.MstUserDelegate;

import java.util.List;

import functions.NoArgFunction;

import torvanix.api.Range;

public final class ArgPairSupplier implements NoArgFunction {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public ArgPairSupplier(int arg, Object first, Object second) {
        this.kind = arg;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                // secondArg must be a Bundle and firstArg a String here, and they are passed in
                // swapped order.
                result = IntentAccepterForText.describeExtra((Bundle) this.secondArg, (String) this.firstArg);
                break;
            }
            default: {
                result = MstUserDelegate.buildUsersLogMessage((List) this.firstArg, (Range) this.secondArg);
                break;
            }
        }
        return result;
    }
}
