/*
 * Wraps one of two actions as a Runnable: kind 0 invokes target as a NoArgFunction and discards
 * its result, and any other kind passes target to LoadOperationState.a.
 */
package app.unityads;

import com.unity3d.services.ads.operation.load.LoadOperationState;

import functions.NoArgFunction;

public final class LoadOperationRunner implements Runnable {
    public final int kind;
    public final Object target;

    public LoadOperationRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    ((NoArgFunction) target).invoke();
                    return;
                }
            default:
                LoadOperationState.a((LoadOperationState) target);
                return;
        }
    }
}
