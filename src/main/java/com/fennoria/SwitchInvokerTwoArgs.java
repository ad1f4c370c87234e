/*
 * Holds a selector and two captured objects; each invoke casts the pair to the types its branch
 * needs and returns the result of the matching static method.
 */
package com.fennoria;

import com.fennoria.core_fediverse.presenter.MkyUserLookupDelegate2;
import com.fennoria.domain.InstanceName;
import com.fennoria.domain.ScreenName;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;

import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

/* Runs one of several two-argument lambda bodies, chosen by selector. */
public final class SwitchInvokerTwoArgs implements NoArgFunction {

	public final int selector;
	public final Object firstArg;
	public final Object secondArg;

    /**
     * Same parameter order as the three-argument variant: selector, then the first and second
     * objects.
     */
    public SwitchInvokerTwoArgs(int selector, Object firstArg, Object secondArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
    	switch (selector) {
		case 0:
			return FennoRia.openInBrowserFromLambda((FennoRia) firstArg, (String) secondArg);
		case 1:
            return MkyUserLookupDelegate2.lookupLogMessage((ScreenName) firstArg, (InstanceName) secondArg);
		// Selectors other than 0 and 1 end here; a mismatched object fails its cast with
		// ClassCastException.
		default:
			return ShowBsProfileOtherMenuPresenter.openMediaTimeline(
					(ShowBsProfileOtherMenuPresenter) firstArg,
					(ActorDefsProfileViewDetailed) secondArg);
    	}

    }
}
