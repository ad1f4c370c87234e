/*
 * Dispatches a no-argument invoke to one of thirteen behaviours picked by a final selector, most
 * of them a single cast-and-call on the bound target. Two cases do their work inline. Selector 9
 * wraps the current value of a state object in a fresh holder. Selector 11 keeps an animator on a
 * layout scope in step with whether an item-size composition local is present, attaching or
 * detaching it and storing it in the scope's animator field.
 */
package com.fennoria.billing_repository_impl;

import messages.AddFavoriteDoneMessage;

import com.google.android.gms.internal.ads.th_2;
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData;
import com.fennoria.domain.TPEmoji;
import com.fennoria.main_usecase_impl.ShowImportDesignConfirmDialogPresenter;
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.worker.PublishWorkerBase;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import adsdk.AdsRequest;

import animation.AnimatorNode;
import animation.AnimatorSpecs;

import functions.NoArgFunction;
import functions.OneArgFunction;

import holders.OneArgValueHolder;

import state.ComposeStateValue;
import state.ActionContext;

import widget.AnimSpec;

import values.UnitValue;

import work.socialhub.kbsky.api.entity.app.bsky.labeler.LabelerGetServicesResponse;

import layout.LayoutScopeCallback;
import layout.LayoutScope;
import layout.ItemSizeState;
import layout.ItemSizeMode;

import composition.CompositionLocalLookup;

public final class BoundSupplierDispatcherD implements NoArgFunction {
	public final int selector;
	public final Object target;

	public BoundSupplierDispatcherD(Object target, int selector) {
		this.selector = selector;
		this.target = target;
	}

	@Override
	public final Object invoke() {
		// Both fields are copied into locals once. Because they are final, the copies never differ
		// from the fields during the call.
		int selector = this.selector;
		Object target = this.target;
		switch (selector) {
			case 0: return CloudTranslationSubscriptionGuideBottomSheetDialogScreenKt.closeButtonClick((SubscriptionGuideBottomSheetDialogScreenListener)target);
			case 1: return MkyFavoriteListData.favoriteLoadLogMessage((MkyFavoriteListData)target);
			case 2: return ShowImportDesignConfirmDialogPresenter.formatUrlForLog((String)target);
			case 3: return GatherLabelerInfoUseCase.formatServicesMessage((LabelerGetServicesResponse)target);
			case 4: return LazyColumnDBLoaderDelegate.createRawDataRepositoryParameters((LazyColumnDBLoaderDelegate)target);
			case 5: return MkyClickMenuDelegate2.clickUserLog((ScreenNameMkyUserWIN)target);
			case 6: return MstTimelineFragment2.describeEmojiImageViewerEffect((MstTimelineViewModel.Effect.ShowEmojiImageViewer)target);
			case 7: return PublishWorkerBase.describeWorker((PublishWorkerBase)target);
			case 8: return MastodonPublishScreenKt.onQuoteApprovalPolicyButtonClick((MastodonPublishViewModel)target);
			case 9: {
				// The ActionContext cast serves as the ComposeStateValue here, and its value must
				// itself be a OneArgFunction or the inner cast fails. Each invoke reads the value
				// as it is at that moment and builds a new OneArgValueHolder around it.
				ComposeStateValue state = (ActionContext)target;
				return new OneArgValueHolder((OneArgFunction)state.getValue());
			}
			case 10: return th_2.i((AdsRequest.Entry)target);
			case 11: {
				// Attach an animator while the local value is present, detach it once it is gone
				LayoutScope layoutScope = (LayoutScope)target;
				// A null result means no ItemSizeState is provided for this scope under
				// ItemSizeMode.KEY, which sends control to the detach branch below.
				ItemSizeState itemSizeState = (ItemSizeState)CompositionLocalLookup.lookup(layoutScope, ItemSizeMode.KEY);
				AnimatorNode existing = layoutScope.animator;
				// The old node is detached before the field is cleared, so animator never names a
				// node that was already detached. With nothing attached, this branch only writes
				// null again.
				if (itemSizeState == null) {
					if (existing != null) {
						layoutScope.detach(existing);
					}
					layoutScope.animator = null;
				} else if (existing == null) {
					LayoutScopeCallback callback = new LayoutScopeCallback(layoutScope);
					com.fennoria.SingleArgSwitchSupplier supplier = new com.fennoria.SingleArgSwitchSupplier(layoutScope, 15);
					AddFavoriteDoneMessage density = layoutScope.density;
					boolean rtl = layoutScope.rtl;
					float scale = layoutScope.scale;
					AnimSpec<Float> spring = AnimatorSpecs.DEFAULT_SPEC;
					// The node takes the scope's current density, rtl flag and scale, plus a
					// callback and a SingleArgSwitchSupplier with selector 15, both bound to this
					// same scope.
					AnimatorNode animator = new AnimatorNode(density, rtl, scale, callback, supplier);
					// The node is attached first and only then recorded in animator, so the field
					// only ever names a node that has been attached.
					layoutScope.attach(animator);
					layoutScope.animator = animator;
				}
				// Every path of this case, whether it attached, detached or did nothing, returns
				// the same unit instance.
				return UnitValue.INSTANCE;
			}
			// Selector 12 and any value not listed above fall here and treat the target as a
			// TPEmoji.
			default: return MkyEmojiUtil.localPostBodyEmojiMessage((TPEmoji)target);
		}
	}
}
