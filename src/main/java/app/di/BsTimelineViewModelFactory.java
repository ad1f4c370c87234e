package app.di;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import functions.Function2;

import params.ParameterSet;

import scope.RootScope;

/**
 * Factory that null-checks its arguments and returns a fresh timeline view model each time.
 */
public final class BsTimelineViewModelFactory implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        RootScope viewModel = (RootScope) first;
        ParameterSet parameters = (ParameterSet) second;
        viewModel.getClass();
        parameters.getClass();
        return new BsTimelineViewModel();
    }
}
