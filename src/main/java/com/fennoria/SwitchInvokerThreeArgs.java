/*
 * Captures a selector and two objects. On invoke it casts both objects to the types the chosen
 * branch expects and passes them, in order, to one static method whose result it returns.
 */
package com.fennoria;

import android.content.res.Configuration;

import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.compose.BsActionButtonWithThreadgateIconAreaKt;

import functions.OneArgFunction;
import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

/* Runs one of several two-argument lambda bodies, chosen by selector. */
public final class SwitchInvokerThreeArgs implements NoArgFunction {

	public final int selector;	
	public final Object firstArg;
	public final Object secondArg;

    /**
     * Selector comes first, then the two objects in the order the target method takes them.
     */
    public SwitchInvokerThreeArgs(int selector, Object firstArg, Object secondArg) {
        this.selector = selector;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
	}

    @Override
    public final Object invoke() {
        switch (selector) {
        case 0:
            return FennoRia.configurationChangedMessage((FennoRia) firstArg, (Configuration) secondArg);
        case 1:
            return FediverseRelationDataStoreImpl.describeDeleteStart((AccountIdWIN) firstArg, (String) secondArg);
        // Any selector other than 0 or 1 runs this branch, such as 2 or -1.
        default:
        	return BsActionButtonWithThreadgateIconAreaKt.invokeCallbackFourth((OneArgFunction) firstArg, (FeedDefsFeedViewPost) secondArg);
        }
	}
}
