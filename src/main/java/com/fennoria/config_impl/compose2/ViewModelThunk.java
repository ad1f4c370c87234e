/*
 * Delays a call on one captured object until a no-argument invoke, with the code in cond choosing
 * among eleven branches. Most branches cast captured to a type and hand it to a static function.
 * Branch 9 derives a value from a state object, and the default builds a parse error message.
 */
package com.fennoria.config_impl.compose2;

import a4.c_2;

import com.fennoria.core_compose.HashtagListMenuPresenterKt;
import com.fennoria.core_fediverse.listdata.MstStatusListData;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_cross.CrossPostScreenKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogFragment;

import g1.u1_2;
import g1.u1_2$b;

public final class ViewModelThunk implements kq.a_2 {
    public final int cond;
    public final Object captured;

    public ViewModelThunk(Object captured, int cond) {
        this.cond = cond;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 9 are explicit, and 10 or any other value reaches the message-building
        // default. The captured object's type must therefore match the chosen code.
        switch (this.cond) {
            case 0: {
                return MuteSettingsScreenKt.clearMuteRemovalTarget((i1.r1_2) this.captured);
            }
            case 1: {
                return HashtagListMenuPresenterKt.selectedHashtagLabel((String) this.captured);
            }
            case 2: {
                return MstStatusListData.describeStatusLoad((MstStatusListData) this.captured);
            }
            case 3: {
                return AndroidPagerFragmentViewModel.lookupMastodonRequestDelegate((AndroidPagerFragmentViewModel) this.captured);
            }
            case 4: {
                return MkyClipsViewModel.deleteClipMessage((fw.i_2) this.captured);
            }
            case 5: {
                return MkyTimelineViewModel.getSearchDelegate2((MkyTimelineViewModel) this.captured);
            }
            case 6: {
                return CrossPostScreenKt.dismissAccountSelector((CrossPostViewModel) this.captured);
            }
            case 7: {
                return MisskeyPublishScreenKt.onCancelLinkToOtherPost((MisskeyPublishViewModel) this.captured);
            }
            case 8: {
                return UnicodeEmojiPickerDialogFragment.createDelegate((UnicodeEmojiPickerDialogFragment) this.captured);
            }
            case 9: {
                u1_2$b state = (u1_2$b) this.captured;
                // c_2.c combines the constants u1_2.f and u1_2.g with the state's current a()
                // value, and the float it returns is wrapped in y3.f_2.
                float value = c_2.c(u1_2.f, u1_2.g, state.a());
                return new y3.f_2(value);
            }
            default: {
                // Appends the text returned by the captured object's b() to a fixed prefix. For
                // example, b() returning "abc" yields "Unexpected end of input: yet to parse abc".
                return "Unexpected end of input: yet to parse ".concat(((mr.h_2) this.captured).b());
            }
        }
    }
}
