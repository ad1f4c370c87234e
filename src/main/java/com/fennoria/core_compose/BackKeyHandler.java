/*
 * Bundles eight no-argument callbacks into one kq.a_2 implementation. The constructor stores an
 * untyped target and a variant. On each call, invoke switches on the variant, casts the target to
 * the class that helper expects and calls a static method on it, returning that method's result.
 * Target and variant must be paired correctly by whoever builds the object, since a mismatch shows
 * up only as a ClassCastException when invoke runs.
 */
package com.fennoria.core_compose;

import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogFragment;

public final class BackKeyHandler implements kq.a_2 {
    public final int variant;
    public final Object target;

    /**
     * Takes the target first and the variant second, the reverse of ActionLambda's constructor.
     */
    public BackKeyHandler(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ThumbnailSizeDialogPresenter.dismissDialogCallback((ThumbnailSizeDialogPresenter) this.target);
            case 1:
                return AddAccountPresenter.logAccountStep4((AddAccountPresenter) this.target);
            case 2:
                return BsProfileOtherMenuPresenter.onOtherMenuDismissed((BsProfileOtherMenuPresenter) this.target);
            case 3:
                return AndroidPagerFragmentViewModel.lookupTwitterRequestDelegateOrNull((AndroidPagerFragmentViewModel) this.target);
            case 4:
                return LazyColumnDBLoaderDelegate.resetDbLoadStateToNotYet((LazyColumnDBLoaderDelegate) this.target);
            case 5:
                return MkyTimelineViewModel.runDeferredTimelineAction((MkyTimelineViewModel) this.target);
            case 6:
                // The view model is passed to a static function of the publish screen rather than
                // to a method on the view model itself.
                return MastodonPublishScreenKt.addTortaFenLink((MastodonPublishViewModel) this.target);
            // Variant 7 and any other unmatched value, negative ones included, reach the emoji
            // picker dismissal.
            default:
                return UnicodeEmojiPickerDialogFragment.dismissFromBackKey((UnicodeEmojiPickerDialogFragment) this.target);
        }
    }
}
