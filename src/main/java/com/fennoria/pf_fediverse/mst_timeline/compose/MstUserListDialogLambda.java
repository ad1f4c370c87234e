/*
 * Two one-argument callbacks by mode. The first is a click handler that receives the clicked
 * UserWrap with the captured list and callback. The second is a completion handler that removes
 * one listener from its owner's listener collection.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import com.fennoria.domain.UserWrap;

import functions.OneArgFunction;

import gestures.ListenerOwner;
import gestures.ListenerQueue;

import java.util.List;

import unit.UnitValue;

public final class MstUserListDialogLambda implements OneArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstUserListDialogLambda(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 needs target to be a List and arg a one-argument callback, or the casts
                // throw.
                return MstUserListDialogKt.onUserWrapClick((List) this.target, (OneArgFunction) this.arg, (UserWrap) obj);
            default:
                ListenerOwner listenerOwner = (ListenerOwner) this.target;
                ListenerQueue.Listener listener = (ListenerQueue.Listener) this.arg;
                Throwable th = (Throwable) obj;
                // The listener is removed on every completion, whether the passed cause is null or
                // an exception.
                listenerOwner.listeners.remove(listener);
                return UnitValue.INSTANCE;
        }
    }
}
