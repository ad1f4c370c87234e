package com.fennoria.config_impl.ui;

import java.util.concurrent.CountDownLatch;

import androidx.activity.result.ActivityResultCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

// Serves two roles: as a task continuation the target is a latch, as an activity result callback it is the config fragment.
public final class LatchCallbackHandler implements Continuation<Object, Object>, ActivityResultCallback<Object> {
    /**
     * Which interface method is called decides the cast, so the target type must match the role it
     * is used for.
     */
    public final Object target;
    public LatchCallbackHandler(Object target) { this.target = target; }
    @Override
    public Object then(Task<Object> task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
    @Override
    public void onActivityResult(Object result) {
        // A null result would throw when unboxed by the callee expecting a primitive boolean.
        ConfigMainFragment.onPermissionResult((ConfigMainFragment) target, (Boolean) result);
    }
}
