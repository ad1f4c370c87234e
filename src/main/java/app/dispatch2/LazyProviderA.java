/*
 * Each call to invoke casts source to the type its kind expects and forwards it to a static
 * helper. The default kind is the exception: it builds a pair from two reads of a y.r_2. Nothing
 * is cached, so every invoke recomputes the value, and a source of the wrong type for its kind
 * throws ClassCastException.
 */
package app.dispatch2;

import a3.g4_2;

import com.fennoria.config_impl.compose2.MuteSettingsScreenKt;
import com.fennoria.config_impl.presenter.ShowAutoUpdateTabsPresenter;
import com.fennoria.core_bsky.Bsky4JUtil2;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.BlueskyAccount;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.BlueskyFragmentViewModel;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import java.util.ArrayList;

/**
 * Supplies one of several values, chosen by {@code kind}.
 */
public final class LazyProviderA implements kq.a_2 {
    /**
     * The argument for the selected helper; its runtime type must match kind.
     */
    public final Object source;
    /**
     * Fixed at construction; kinds 0 to 8 map to helpers, and every other value takes the default
     * branch.
     */
    public final int kind;

    public LazyProviderA(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentHelpers.provideLazyValue((ComponentHelpers) this.source);
            case 1:
                return MuteSettingsScreenKt.openRtMutingPage((g4_2) this.source);
            case 2:
                return ShowAutoUpdateTabsPresenter.buildAccountIdTabKeyMap((ShowAutoUpdateTabsPresenter) this.source);
            case 3:
                return Bsky4JUtil2.describeNewRenderDone((BlueskyAccount) this.source);
            case 4:
                return CustomEmojiPickerViewModel.pickerStateOf((CustomEmojiPickerViewModel) this.source);
            case 5:
                return BlueskyFragmentViewModel.fragmentStateOf((BlueskyFragmentViewModel) this.source);
            case 6:
                return BlueskyPublishDelegate_androidKt.describeMediaList((ArrayList) this.source);
            case 7:
                return TabEditViewModel.addTabMessage((PaneInfo) this.source);
            case 8:
                return UnicodeEmojiPickerDialogViewModel.emojiItemMessage((UnicodeEmojiItem) this.source);
            default:
                y.r_2 s = (y.r_2) this.source;
                // The pair holds the result of s.c() first and the current value of s.e second,
                // both read at call time.
                return new vp.m_2<>(s.c(), s.e.getValue());
        }
    }
}
