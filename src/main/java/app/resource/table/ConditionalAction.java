/*
 * Runs one of two actions chosen by kind, with the two Object fields read as different types per
 * kind. Kind 0 registers the back callbacks of a BackCallbackState and returns a
 * CallbackDisposable for the source and state. Any other kind draws a path over a DrawScope's
 * content. The constructor arguments must match the kind, or the casts in invoke throw
 * ClassCastException.
 */
package app.resource.table;

import backpress.BackCallback;
import app.dispatch2.LifecycleState;
import backpress.RemoveCallbackAction;

import dispatch.DispatcherSource;

import drawing.DrawScope;
import drawing.DrawUtils;

import graphics.CoroutineErrors;
import graphics.DialogBodyContent;
import graphics.DoneLogMessage;

import highlight.AnimatedColorState;

import navigation.BackEventDispatcher;

import functions.OneArgFunction;

import lang.UnitValue;

public final class ConditionalAction implements OneArgFunction {
    public final Object first;
    public final int kind;
    public final Object second;

    public ConditionalAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 ignores the invoke argument; the default branch needs it to be a DrawScope.
        switch (this.kind) {
            case 0:
                DispatcherSource source = (DispatcherSource) this.first;
                BackCallbackState backState = (BackCallbackState) this.second;
                BackEventDispatcher dispatcher = source.dispatcher;
                // With its own dispatcher, the source gets the state's eventCallback added
                // directly, with no registration record.
                if (dispatcher != null) {
                    BackEventDispatcher.addCallback(dispatcher, backState.eventCallback);
                } else {
                    // Without a dispatcher, register through the owner's dispatcher instead.
                    LifecycleState lifecycleState = source.owner;
                    // With neither a dispatcher nor an owner, the error is reported and, if that
                    // call returns, invoke yields null instead of a disposable.
                    if (lifecycleState == null) {
                        CoroutineErrors.error("Unreachable");
                        return null;
                    }
                    // Here the plain callback, not eventCallback, is wrapped in a Registration
                    // with a remove action. That Registration is added to the callback's own
                    // registrations list before it reaches the host dispatcher.
                    BackCallback callback = backState.callback;
                    RemoveCallbackAction removeAction = new RemoveCallbackAction(null, callback);
                    BackCallback.Registration registration = new BackCallback.Registration(callback, removeAction);
                    callback.registrations.add(registration);
                    BackEventDispatcher.addCallback(lifecycleState.host().dispatcher, registration);
                }
                return new CallbackDisposable(source, backState);
            default:
                DoneLogMessage doneLogMessage = (DoneLogMessage) this.first;
                AnimatedColorState colorState = (AnimatedColorState) this.second;
                DrawScope drawScope = (DrawScope) arg;
                // Content is drawn first so the path is painted on top of it.
                drawScope.drawContent();
                // The color is the animated state's current packed value, read on each draw, so
                // the tint follows the animation frame by frame.
                DrawUtils.drawPath(drawScope, doneLogMessage, new DialogBodyContent(colorState.animatedColor.currentValue().packed), 0.0f, null, 60);
                return UnitValue.INSTANCE;
        }
    }
}
