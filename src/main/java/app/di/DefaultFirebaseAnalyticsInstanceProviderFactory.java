/*
 * Koin definition that creates a new Firebase Analytics instance provider each time it runs,
 * taking nothing from the scope or parameters besides a null check by getClass.
 */
package app.di;

import com.fennoria.app_base.provider.DefaultFirebaseAnalyticsInstanceProvider;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class DefaultFirebaseAnalyticsInstanceProviderFactory implements Function2<Scope, ParametersHolder, DefaultFirebaseAnalyticsInstanceProvider> {
    @Override
    public final DefaultFirebaseAnalyticsInstanceProvider invoke(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        return new DefaultFirebaseAnalyticsInstanceProvider();
    }
}
