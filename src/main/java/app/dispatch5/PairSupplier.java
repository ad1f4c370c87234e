/*
 * A no-argument supplier holding two captured objects: id 0 treats them as an execution context
 * and a provider and starts a FetchAction through the IO dispatchers, and any other id passes them
 * to showUserSubMenu as a timeline view model and a profile.
 */
package app.dispatch5;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;

import content.ProviderBase;

import execution.ExecutionContext;

import functions.NoArgFunction;

import io.ktor.utils.io.x_2;

import scheduling.IoDispatchers;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class PairSupplier implements NoArgFunction {
    public final Object first;
    public final Object second;
    public final int third;

    public PairSupplier(int i, Object obj, Object obj2) {
        this.third = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // One class serves several lambdas; the id picks the body.
        switch (this.third) {
            case 0:
                ExecutionContext context = (ExecutionContext) this.first;
                ProviderBase providerBase = (ProviderBase) this.second;
                // The FetchAction gets the provider and null, and the call's field a is cast
                // before it is returned, so a result of another type throws ClassCastException.
                return (io.ktor.utils.io.a_2) x_2.e(IoDispatchers.INSTANCE, context, new FetchAction(providerBase, null), 2).a;
            default:
                return BsStatusTapMenuPresenterKt.showUserSubMenu((BsTimelineViewModel) this.first, (ActorDefsProfileViewBasic) this.second);
        }
    }
}
