/*
 * Packs three two-argument callbacks into one class, chosen by caseIndex: a saver for
 * snapshot-backed mutable state, a forwarder to KoinCommonModule.provideAccountRepository, and a
 * callback that only checks its first argument and returns UnitValue.INSTANCE.
 */
package app.resources;

import com.fennoria.app_base.di.KoinCommonModule;

import shared.CallbackScope;

import runtime.MutationPolicy;
import runtime.ActionContext;

import functions.Function2;

import saveable.SaverDefaults;

import lang.UnitValue;

import snapshot.MutableSnapshotState;

import params.ParamSet;

import platform.ErrorLogger;

import scope.RootScope;

import saveable.ComposerStateHolder;

public final class SaverDispatcher implements Function2 {
    public final int caseIndex;

    public SaverDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (caseIndex) {
            case 0:
                {
                    ComposerStateHolder composer = (ComposerStateHolder) first;
                    ActionContext state = (ActionContext) second;
                    ActionContext result;
                    // Only MutableSnapshotState exposes the value and policy needed here; any
                    // other ActionContext is reported through ErrorLogger and yields null rather
                    // than throwing.
                    if (state instanceof MutableSnapshotState) {
                        MutableSnapshotState mutable = (MutableSnapshotState) state;
                        Object value = mutable.getValue();
                        // The current value goes through the shared autoSaver, and the saved form
                        // plus the state's policy are both handed to i_2.f, whose result is
                        // returned.
                        Object saved = SaverDefaults.autoSaver.save.invoke(composer, value);
                        MutationPolicy policy = mutable.getPolicy();
                        // Throws NullPointerException when the state has no policy, before i_2.f
                        // is reached.
                        policy.getClass();
                        result = androidx.compose.runtime.i_2.f(saved, policy);
                    } else {
                        ErrorLogger.report("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()");
                        result = null;
                    }
                    return result;
                }
            case 1:
                return KoinCommonModule.provideAccountRepository((RootScope) first, (parameters.ParameterHolder) second);
            default:
                {
                    CallbackScope scope = (CallbackScope) first;
                    ParamSet params = (ParamSet) second;
                    // first must be non-null or getClass() throws NullPointerException; second is
                    // only cast, so null passes through.
                    scope.getClass();
                    return UnitValue.INSTANCE;
                }
        }
    }
}
