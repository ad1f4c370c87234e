package app.di;

import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationAsyncFetcherImpl2;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

/**
 * Kind 0 builds a relation fetcher. The merged class's other kind was a copy of Compose's
 * identity saver, which Compose itself compiles.
 */
public final class FediverseRelationAsyncFetcherFactory implements Function2<Scope, ParametersHolder, FediverseRelationAsyncFetcherImpl2> {
    public final int kind;

    public FediverseRelationAsyncFetcherFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final FediverseRelationAsyncFetcherImpl2 invoke(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        return new FediverseRelationAsyncFetcherImpl2();
    }
}
