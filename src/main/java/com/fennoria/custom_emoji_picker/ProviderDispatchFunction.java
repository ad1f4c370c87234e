/*
 * Wraps one of nine no-argument calls into other modules behind the a_2 interface. The constructor
 * stores a captured value and a case number. invoke() casts the value to the type its case
 * expects, passes it to a static helper and returns that helper's result. Cases 0 through 7 are
 * explicit; any other number reaches NotificationDelegate with the value treated as a List.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.core.api.ServiceFunctionProvider;
import com.fennoria.domain.ScrollPosType;
import com.fennoria.main_usecase_impl.ShowChangeAccountAliasDialogPresenter;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyCardLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.publish_common.usecase.ImageEditDelegate;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import java.util.List;

import kq.a_2;

public final class ProviderDispatchFunction implements a_2 {
    // selects which case invoke() runs
    public final int $argCount;
    public final Object $function;

    /**
     * The argument order is value then case number, the reverse of the three-argument
     * ComposableContentLambda constructor, where the number comes first.
     */
    public ProviderDispatchFunction(Object obj, int i) {
        this.$argCount = i;
        this.$function = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.$argCount) {
            case 0:
                // Casts happen only inside invoke(), so a value of the wrong type for its case
                // throws ClassCastException when invoke() runs, not at construction.
                return CustomEmojiPickerScreenKt.onPickerActionEight((i1.r1_2) this.$function);
            case 1:
                return ShowChangeAccountAliasDialogPresenter.invokeAction((a_2) this.$function);
            case 2:
                return BsProfileViewModel.createLazyValue((BsProfileViewModel) this.$function);
            case 3:
                return MkyTimelineViewModel.describeScrollPosType((ScrollPosType) this.$function);
            case 4:
                return MkyCardLongClickMenuPresenterKt.previewImageLabel((String) this.$function);
            case 5:
                return MstTimelineCoordinator.createTabDataStore((MstTimelineCoordinator) this.$function);
            case 6:
                return ImageEditDelegate.describeRequestLength((ImageEditDelegate) this.$function);
            case 7:
                return AddTabPresenter2.describeSelectionResultEntry((ServiceFunctionProvider.PaneSelectionResult) this.$function);
            default:
                return NotificationDelegate.showNewPostCountMessage((List) this.$function);
        }
    }
}
