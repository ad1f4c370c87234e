/*
 * Error callback that casts the reported error to VastException and passes it to the wrapper
 * resolve context as a failed Outcome; any other error type fails the cast.
 */
package app.vast;

import qp.MaybeValue;
import qp.Outcome;

public final class ResultAcceptor implements MaybeValue.ResultConsumer {
    public final WrapperResolveContext accept;

    public ResultAcceptor(WrapperResolveContext wrapperResolveContext) {
        this.accept = wrapperResolveContext;
    }

    @Override
    public final void accept(Object obj) {
        VastException vastException = (VastException) obj;
        this.accept.onResult(Outcome.failure(vastException));
    }
}
