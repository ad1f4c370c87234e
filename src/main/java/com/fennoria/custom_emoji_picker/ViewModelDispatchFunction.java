/*
 * Follows the same pattern as ProviderDispatchFunction with five targets: invoke() casts the
 * stored value to the type its case expects and returns the static helper's result. Cases 0 to 3
 * are explicit, and every other number, negative ones included, goes to
 * MastodonPublishViewModel.showAccountSelectorCallback.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.domain.TPEmoji;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kq.a_2;

public final class ViewModelDispatchFunction implements a_2 {
    // selects which case invoke() runs
    public final int $argCount;
    public final Object $function;

    public ViewModelDispatchFunction(Object obj, int i) {
        this.$argCount = i;
        this.$function = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$argCount) {
            case 0:
                return CustomEmojiPickerViewModel.describeUnpin((TPEmoji) this.$function);
            case 1:
                return CmpPagerFragmentViewModel.createLazyValue((CmpPagerFragmentViewModel) this.$function);
            case 2:
                return MstProfileEditScreenKt.onBannerMenuChangeBanner((MstProfileEditViewModel) this.$function);
            case 3:
                return MisskeyPublishScreenKt.onToggleSensitive((MisskeyPublishViewModel) this.$function);
            // A value that is not a MastodonPublishViewModel fails here with ClassCastException
            // when invoke() runs.
            default:
                return MastodonPublishViewModel.showAccountSelectorCallback((MastodonPublishViewModel) this.$function);
        }
    }
}
