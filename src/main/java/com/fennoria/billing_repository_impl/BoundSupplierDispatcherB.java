/*
 * Binds a target object to one of ten calls and replays that call on each invoke. The selector
 * chosen at construction picks the case, the target is cast to that case's type, and the callee's
 * return value is passed straight back. The fields are final and no result is kept, so every
 * invoke runs the call again.
 */
package com.fennoria.billing_repository_impl;

import com.android.billingclient.api.BillingResult;
import com.fennoria.core_compose.event_log.EventLogScreenKt;
import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.login_bluesky.BlueskyLoginViewModel;
import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromBookmarkTabUseCase;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogScreenKt;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import functions.NoArgFunction;

import state.ActionContext;

public final class BoundSupplierDispatcherB implements NoArgFunction {
	public final int selector;
	public final Object target;

	/**
	 * Parameter order is target, then selector. A target that does not match the selector's case
	 * is accepted here and only fails at invoke.
	 */
	public BoundSupplierDispatcherB(Object target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// Example: new BoundSupplierDispatcherB(viewModel, 7).invoke() casts viewModel to
		// MkyTimelineViewModel and returns createDelegate's result. Calling invoke twice calls
		// createDelegate twice.
		switch (selector) {
			case 0: return BillingDelegateImpl$prepareBillingClient$2.onBillingSetupFinishedLogMessage((BillingResult)target);
			case 1: return EventLogScreenKt.showInfoDialog((ActionContext)target);
			case 2: return FediverseScreenNameSelectDialog.createDataStoreParameters((FediverseScreenNameSelectDialog)target);
			case 3: return CustomEmojiPickerScreenKt.onPickerDismissAction((CustomEmojiPickerViewModel)target);
			case 4: return BlueskyLoginScreenKt.selectOAuthAuthType((BlueskyLoginViewModel.Listener)target);
			case 5: return BsRemoveFromBookmarkTabUseCase.resolveTabDataStoreScope((BsRemoveFromBookmarkTabUseCase)target);
			case 6: return MkyClipEditDialogScreenKt.onDismissClick((MkyClipEditDialogViewModel)target);
			case 7: return MkyTimelineViewModel.createDelegate((MkyTimelineViewModel)target);
			case 8: return MstListEditDialogScreenKt.createOrEdit((MstListEditDialogViewModel)target);
			// Catches selector 9 and every value outside 0 to 8, so any unknown selector is
			// treated as a ShowPublishActivity effect. A target of another type ends in
			// ClassCastException.
			default: return MstTimelineFragment2.describePublishActivityEffect((MstTimelineViewModel.Effect.ShowPublishActivity)target);
		}
	}
}
