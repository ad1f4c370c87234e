/*
 * Pairs a captured object with an integer selector so one no-argument function class can serve as
 * several different callbacks. Each invoke switches on the selector, casts the object to the type
 * its branch needs and returns that branch's result, usually from a static method taking the
 * object. Nothing is cached, so repeated calls rerun the work.
 */
package com.fennoria;

import com.fennoria.domain.MergeResult;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenter;
import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyToggleClipPinnedPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonNotificationFetcher;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import clips.ClipData2;
import functions.NoArgFunction;

import torvanix.api.entity.MstList;

import widget.WidgetState;

/* Runs one of several single-argument lambda bodies, chosen by selector. */
public final class SwitchInvokerTarget implements NoArgFunction {
	
	/**
	 * Cases 0 through 8 are named; any other value reaches the default branch.
	 */
	public final int selector;
	public final Object target;
	
    /**
     * Argument order is object then selector, unlike the two-argument invokers, which take the
     * selector first.
     */
    public SwitchInvokerTarget(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return FennoRia.createKeyDispatcher((FennoRia) target);
            case 1:
                return BsStatusLongClickMenuPresenter.dismissDialogRef((BsStatusLongClickMenuPresenter) target);
            case 2:
                return CmpTabContentViewModel.describeDbLoadingSkip	((CmpTabContentViewModel) target);
            case 3:
            	return UrlSubMenuPresenter.dismissDialogAction((UrlSubMenuPresenter) target);
            case 4:
                return MkyToggleClipPinnedPresenter.toggleClipPinnedLogMessage	((ClipData2) target);
            case 5:
                return MisskeyFragmentViewModel.getPaneTypeOf	((MisskeyFragmentViewModel) target);
            case 6:
            	return MstToggleListPinnedPresenter.buildTogglePinnedLog((MstList) target);
            case 7:
                return MastodonNotificationFetcher.describeResult((MergeResult) target);
            case 8:
                return MisskeyPublishScreenKt.onShowMoreOptions	((MisskeyPublishViewModel) target);
            // The default reads getValue() directly rather than through a static helper; a null
            // target here throws NullPointerException and a non-WidgetState target throws
            // ClassCastException.
            default:    
            	return ((WidgetState) target).getValue();
        }
    }
}
