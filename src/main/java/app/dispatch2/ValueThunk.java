/*
 * Supplier selected by kind that casts source to the type that kind expects and returns what one
 * static helper produces. Kinds 0 to 9 are named cases, and any other value takes the default
 * branch, which treats source as a List. No result is cached, so each invoke calls the helper
 * again, and a mismatched source fails with ClassCastException only when invoke runs.
 */
package app.dispatch2;

import com.fennoria.core_compose.pullrefresh.MyPullRefreshState;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.TPAccount;
import com.fennoria.login_fediverse.LoginToFediverseActivity;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_core.presenter.ScrollPosChooserDialogKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import java.util.List;

public final class ValueThunk implements kq.a_2 {
    /**
     * The only argument passed to the selected helper; for kind 6 it is a one-argument function
     * rather than a data object.
     */
    public final Object source;
    /**
     * Fixed at construction; 10, -1 or any other value outside 0 to 9 selects the default branch.
     */
    public final int kind;

    public ValueThunk(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentHelpers.provideThunkValue((ComponentHelpers) this.source);
            case 1:
                return MyPullRefreshState.pullRefreshStateValue((MyPullRefreshState) this.source);
            case 2:
                return CustomEmojiPickerViewModel.pickerItemsOf((CustomEmojiPickerViewModel) this.source);
            case 3:
                return LoginToFediverseActivity.loginViewModelOf((LoginToFediverseActivity) this.source);
            case 4:
                return BsChatViewModel.chatStateOf((BsChatViewModel) this.source);
            case 5:
                return BlueskySearchDelegate.searchStateOf((BlueskySearchDelegate) this.source);
            case 6:
                return ScrollPosChooserDialogKt.invokeScrollPosChooser((kq.l_2) this.source);
            case 7:
                return MstProfileEditViewModel.fieldNamesSizeLogMessage((MstProfileEditViewModel) this.source);
            case 8:
                return MastodonPublishViewModel.describeAccount((TPAccount) this.source);
            case 9:
                return TabEditViewModel.mainAccountServiceTypeOf((TabEditViewModel) this.source);
            default:
                return UnicodeEmojiPickerDialogViewModel.emojiTsvLinesMessage((List) this.source);
        }
    }
}
