/*
 * Koin definition that creates a new activity intent provider per call; both arguments are only
 * null-checked through getClass.
 */
package app.di;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class DefaultProviderFactory implements Function2<Scope, ParametersHolder, ActivityIntentProvider> {
    @Override
    public final ActivityIntentProvider invoke(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        return new ActivityIntentProvider();
    }
}
