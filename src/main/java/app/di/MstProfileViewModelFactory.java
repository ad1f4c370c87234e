package app.di;

import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;

import functions.Function2;

import params.ParameterSet;

import scope.RootScope;

/**
 * Factory that null-checks its arguments and returns a fresh profile view model each time.
 */
public final class MstProfileViewModelFactory implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        RootScope viewModel = (RootScope) first;
        ParameterSet parameters = (ParameterSet) second;
        viewModel.getClass();
        parameters.getClass();
        return new MstProfileViewModel();
    }
}
