/*
 * When invoked, registers a result contract under a key with the result registry, keeps the
 * returned launcher in a shared LauncherHolder and returns a LauncherDisposable over that holder.
 */
package app.resource.table;

import contract.ResultContract;

import result.ResultRegistry;

import runtime.ActionContext;

import functions.OneArgFunction;

public final class LoaderInvoker implements OneArgFunction {
    public final String key;
    public final ResultContract factory;
    public final ResultRegistry loader;
    public final ActionContext scope;
    public final LauncherHolder state;

    public LoaderInvoker(LauncherHolder launcherHolder, ResultRegistry resultRegistry, String key, ResultContract resultContract, ActionContext actionContext) {
        this.state = launcherHolder;
        this.loader = resultRegistry;
        this.key = key;
        this.factory = resultContract;
        this.scope = actionContext;
    }

    @Override
    public final Object invoke(Object arg) {
        // Results reach the function held by scope through CallbackAdapter.onActivityResult.
        CallbackAdapter callbackAdapter = new CallbackAdapter(this.scope);
        // The launcher is stored before the disposable is built, so the disposable sees it; a
        // repeat invoke overwrites the launcher held earlier.
        this.state.launcher = this.loader.register(this.key, this.factory, callbackAdapter);
        return new LauncherDisposable(this.state);
    }
}
