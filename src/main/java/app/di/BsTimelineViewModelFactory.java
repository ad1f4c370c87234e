/*
 * Koin definition returning a new timeline view model on every call; getClass on the scope and
 * parameters only rejects nulls.
 */
package app.di;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.scope.Scope;

public final class BsTimelineViewModelFactory implements Function2<Scope, ParametersHolder, BsTimelineViewModel> {
    @Override
    public final BsTimelineViewModel invoke(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        return new BsTimelineViewModel();
    }
}
