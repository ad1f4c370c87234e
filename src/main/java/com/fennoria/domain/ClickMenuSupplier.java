/*
 * Packs up to three values and a case index into a no-argument Kotlin function so that a menu
 * action can run later. invoke switches on the index and casts the stored values to the types each
 * case needs. It then forwards them to one static action. The three-argument constructor fixes the
 * case to the hashtag search, while the four-argument constructor accepts any index.
 */
package com.fennoria.domain;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenterKt;
import com.fennoria.pf_bsky.timeline.presenter.BsUserClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;

import notes.MkyNote;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ClickMenuSupplier implements Function0 {
	public final int caseIndex;

	public final Object target;

	public final Object argument;

	public final Object callback;

	/**
	 * Index 4 matches no case label, so invoke always falls through to the default branch and
	 * calls searchHashtag with these three values.
	 */
	public ClickMenuSupplier(MstClickMenuDelegate2 target, String argument, Function0 callback) {
		this.caseIndex = 4;
		this.target = target;
		this.argument = argument;
		this.callback = callback;
	}

	@Override
	public final Object invoke() {
		// Each cast throws ClassCastException if the stored value has another type. Any index
		// outside 0 to 3, including a negative one, takes the default branch.
		switch (this.caseIndex) {
			case 0:
				return LocaleConfig.describeLocaleSet((String) this.argument, (String) this.target, (String) this.callback);
			case 1:
				return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenterKt.quotedPostsAction((BsTimelineViewModel) this.argument, (FeedDefsFeedViewPost) this.target, (Function0) this.callback);
			case 2:
				ActorDefsProfileViewBasic profile = (ActorDefsProfileViewBasic) this.argument;
				// Unlike cases 1 and 3, target is passed first here. With the four-argument
				// constructor, arg2 must be the view model and arg1 the profile.
				return BsUserClickMenuPresenterKt.userClickMenuAction((BsTimelineViewModel) this.target, profile, (Function0) this.callback);
			case 3:
				return MkyNoteLongClickMenuPresenterKt.copyAction((MkyTimelineViewModel) this.argument, (MkyNote) this.target, (Function0) this.callback);
			default:
				return MstClickMenuDelegate2.searchHashtag((MstClickMenuDelegate2) this.target, (String) this.argument, (Function0) this.callback);
		}
	}

	/**
	 * arg1 is stored as argument and arg2 as target. For cases 0, 1 and 3, arg1 therefore becomes
	 * the first parameter of the call.
	 */
	public ClickMenuSupplier(Object arg1, Object arg2, Object arg3, int index) {
		this.caseIndex = index;
		this.argument = arg1;
		this.target = arg2;
		this.callback = arg3;
	}
}
