/*
 * Packs one captured object with a selector into a single no-argument callback. invoke casts the
 * target to the type the selected static helper takes and returns the helper's result. Most
 * branches capture the object that owns the action. Branch 6 instead captures a MkyPager, and
 * branch 2 an r1_2, so the target type must match the selector chosen when the instance is built.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.AdvancedSettingsFragment;
import com.fennoria.core_compose.MaterialColorPickerKt;
import com.fennoria.custom_emoji_picker.EmojiSizeDialogPresenter;
import com.fennoria.domain_fediverse.MkyPager;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.mky_timeline.MkySearchDelegate;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.EditTootPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import i1.r1_2;

import kq.a_2;

public final class DelegatingInvoker7 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker7(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ShowDebugMenuPresenter.startPerfLogAction((ShowDebugMenuPresenter) this.target);
            case 1:
                return AdvancedSettingsFragment.confirmResetTabData((AdvancedSettingsFragment) this.target);
            case 2:
                return MaterialColorPickerKt.clearSelectedColorGroup((r1_2) this.target);
            case 3:
                return EmojiSizeDialogPresenter.invokeUpdateCallback((EmojiSizeDialogPresenter) this.target);
            case 4:
                return LazyColumnPagerFragment.createFragmentDelegate((LazyColumnPagerFragment) this.target);
            case 5:
                return MkySearchDelegate.skipMessageForExistingItems((MkySearchDelegate) this.target);
            case 6:
                // The target is the pager value itself, not the repository named in the call, so
                // the instance must be built around a MkyPager for this selector.
                return SearchAroundNotesRepository2.describePastTimelineStart((MkyPager) this.target);
            case 7:
                return EditTootPresenter.dismissConfirmDialogOnCancel((EditTootPresenter) this.target);
            // Selector 8 and every unmatched value, negatives included, run this helper.
            default:
                return MastodonPublishViewModel.createAtCompletionDetector((MastodonPublishViewModel) this.target);
        }
    }
}
