/*
 * Bundles one captured object with an integer selector so a single no-argument function class can
 * stand for several callbacks. Invoke switches on the selector, casts the captured object to the
 * type that branch expects and returns the result of the matching static method. The selector and
 * object are fixed at construction, and each invoke repeats the call.
 */
package com.fennoria;

import com.fennoria.core_compose.HashtagListMenuPresenter;
import com.fennoria.core_fediverse.listdata.MstNotificationListData;
import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogFragment;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import misskey.MisskeyUser;
import functions.NoArgFunction;

import java.util.HashMap;

/* Runs one of several single-argument lambda bodies, chosen by selector. */
public final class SwitchInvoker2 implements NoArgFunction {

	/**
	 * Values 0 through 7 pick a named branch; every other value, negatives included, falls to the
	 * emoji-effect branch.
	 */
	public final int selector;
	public final Object target;

    /**
     * Takes the object first and the selector second, the reverse of the two-argument invokers.
     */
    public SwitchInvoker2(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
    	switch (selector) {
        case 0:
            return FennoRia.currentPageUpdatedMessage((Integer) target);
        case 1:
            return HashtagListMenuPresenter.restartMenuFromDialog((HashtagListMenuPresenter) target);
        case 2:
            return MstNotificationListData.describeNotificationData((MstNotificationListData) target);
        case 3:
            return FediverseRelationDataStoreImpl.describeRelationMap((HashMap) target);
        case 4:
            return AddAccountPresenter.logAccountStep3((AddAccountPresenter) target);
        case 5:
            return AndroidPagerFragmentViewModel.lookupTabAccountIdWIN((AndroidPagerFragmentViewModel) target);
        case 6:
            return MkyUserLongClickMenuPresenter.userDebugDialogMessage((MisskeyUser) target);
        case 7:
            return MastodonPublishScreenKt.toggleReplyArea((MastodonPublishViewModel) target);
    	// For example, selector 8 or -1 lands here, and a target that is not an Effect fails the
    	// cast with ClassCastException.
    	default:
        return UnicodeEmojiPickerDialogFragment.describeEffect	((UnicodeEmojiPickerDialogViewModel.Effect) target);
    	}
    }
}
