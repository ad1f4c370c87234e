/*
 * Koin definition that supplies a new dummy HTTP config provider per call, ignoring the scope and
 * parameters except for the null check done by getClass.
 */
package app.di;

import com.fennoria.core.http.HttpConfigProviderDummyImpl;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class HttpConfigProviderDummyFactory implements Function2<Scope, ParametersHolder, HttpConfigProviderDummyImpl> {
    @Override
    public final HttpConfigProviderDummyImpl invoke(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        return new HttpConfigProviderDummyImpl();
    }
}
