/*
 * Routes a fetched VAST response to the wrapper resolve context. An absent value goes to
 * ResultAcceptor through onError. A present one is parsed, giving success with the VastRoot or
 * failure with a VastException.
 */
package app.vast;

import qp.MaybeValue;
import qp.Outcome;

public final class VastResponseHandler {
    public final WrapperResolveContext context;

    public VastResponseHandler(WrapperResolveContext wrapperResolveContext) {
        this.context = wrapperResolveContext;
    }

    public final void handleResponse(Outcome outcome) {
        MaybeValue value = outcome.value;
        boolean isPresent = value.isPresent();
        WrapperResolveContext wrapperResolveContext = this.context;

        if (!isPresent) {
            value.onError(new ResultAcceptor(wrapperResolveContext));
            return;
        }
        VastException vastException;
        try {
            wrapperResolveContext.onResult(Outcome.success(VastParser.parseVast((byte[]) outcome.result.get())));
            return;
        } catch (MaybeValue.NoValueException e) {
            vastException = new VastException("No VAST element found in XML");
        } catch (VastException e) {
            vastException = e;
        }
        wrapperResolveContext.onResult(Outcome.failure(vastException));
    }

}
