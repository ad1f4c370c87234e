/*
 * Packs one of twelve calls into a no-argument supplier. The constructor binds a target object and
 * an integer selector. Each invoke switches on the selector, casts the target to the type that
 * case expects, and returns whatever the chosen static method or getter gives back. Both fields
 * are final, so an instance makes the same call every time, and no result is kept between calls.
 */
package com.fennoria.billing_repository_impl;

import com.android.billingclient.api.BillingResult;
import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.db_impl.DatabaseRepositoryImpl;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromBookmarkTabUseCase;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogScreenKt;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_mky.MisskeyPublishActivity;

import functions.NoArgFunction;

import app.actions.Preference2;

import state.ActionContext;

public final class BoundSupplierDispatcher implements NoArgFunction {
	public final int selector;
	public final Object target;

	/**
	 * Takes the target first and the selector second. Nothing here checks that the pair fits, so a
	 * mismatch only shows up when invoke runs.
	 */
	public BoundSupplierDispatcher(Object target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// A selector paired with the wrong kind of target fails its cast with ClassCastException,
		// while a null target passes any cast and is handed to the callee as is. Example: selector
		// 4 with a String calls buildDeleteLogMessage with that string.
		switch (selector) {
			case 0: return BillingDelegateImpl.launchPurchaseDialogLogMessage((BillingResult)target);
			case 1: return MainSettingsScreenKt.openMoviePlayerSettings((MainSettingsListener)target);
			case 2: return DatabaseRepositoryImpl.createRawDataRepository((DatabaseRepositoryImpl)target);
			case 3: return BsChatMessageTapMenuKt.openDebugJsonDump((ActionContext)target);
			case 4: return BsRemoveFromBookmarkTabUseCase.buildDeleteLogMessage((String)target);
			case 5: return MkyClipEditDialogScreenKt.onClipPublicToggled((MkyClipEditDialogViewModel)target);
			case 6: return MstListEditDialogScreenKt.dismiss((MstListEditDialogViewModel)target);
			case 7: return MstTimelineFragment2.describeUserSearchScreenEffect((MstTimelineViewModel.Effect.ShowUserSearchScreen)target);
			case 8: return MstListMemberPresenter2.getFollowUnfollowUseCaseFor((MstListMemberPresenter2)target);
			case 9: return PublishDelegate.finishActivity((PublishDelegate)target);
			case 10: return MisskeyPublishActivity.createImageEditDelegate((MisskeyPublishActivity)target);
			// Any selector other than 0 to 10, such as 11, 42 or -1, reads the target as a
			// Preference2 and returns its get(). A null target here throws NullPointerException.
			default: return ((Preference2)target).get();
		}
	}
}
