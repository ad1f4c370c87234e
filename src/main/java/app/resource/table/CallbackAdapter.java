/*
 * Adapts one held object to two callback interfaces: a debug event is passed, with the holder cast
 * to a Context, to a helper, and an activity result goes to the function the holder currently
 * carries.
 */
package app.resource.table;

import android.content.Context;

import com.socdm.adgeneration.ADGDebugUtils;

import adevents.DebugEvent;
import adtools.DebugHandler;
import result.ActivityResultCallback;
import runtime.ActionContext;
import functions.OneArgFunction;

public final class CallbackAdapter implements ActivityResultCallback, DebugHandler.Listener {
    public final Object holder;

    public CallbackAdapter(Object holder) {
        this.holder = holder;
    }

    @Override
    public void onDebugEvent(DebugEvent event) {
        ADGDebugUtils.c((Context) this.holder, event);
    }

    /**
     * The holder must be an ActionContext here (LoaderInvoker passes one); its value is read at
     * delivery time and cast to a one-argument function, which receives the raw result.
     */
    @Override
    public void onActivityResult(Object result) {
        ((OneArgFunction) ((ActionContext) this.holder).getValue()).invoke(result);
    }
}
