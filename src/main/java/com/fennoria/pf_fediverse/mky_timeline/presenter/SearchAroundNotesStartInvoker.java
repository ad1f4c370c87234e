/*
 * A stateless wrapper that returns the search-around helper's startMessage result on each call.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFunction;

public final class SearchAroundNotesStartInvoker implements NoArgFunction {

    @Override
    public final Object invoke() {
        return SearchAroundNotesLogic$start$1.startMessage();
    }
}
