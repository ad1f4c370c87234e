/*
 * Zero-argument function whose case, fixed at construction, decides how the stored object b is
 * used. Case 0 tests a condition on an h_2's v_2. The other cases cast b to one type and hand it
 * to a single static helper, returning that helper's result.
 */
package androidx.room;

import com.fennoria.DataManagementActivity;
import com.fennoria.core_compose.event_log.EventLogScreenKt;
import com.fennoria.domain.TPEmoji;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import i1.r1_2;

public final class g_2 implements kq.a_2 {
    public final int a;
    public final Object b;

    /**
     * Nothing checks that obj has the type that case i will cast it to; a mismatch only shows up
     * as a ClassCastException when invoke runs.
     */
    public g_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        Object hideMessageTapMenu;
        Object rawDataRepository2;
        Object dismissDialogAction;
        Object onEmojiButtonClick;
        Object localNameEmojiMessage;
        switch (this.a) {
            case 0: {
                v_2 database = ((h_2) this.b).a;
                // True when j() is false, otherwise the result of m(). m() is only called when j()
                // returns true, so j true with m false gives false.
                return !database.j() || database.m();
            }
            case 1:
                return DataManagementActivity.onCloseClick((DataManagementActivity) this.b);
            case 2:
                return EventLogScreenKt.hideFilterDialog((r1_2) this.b);
            case 3:
                hideMessageTapMenu = BsChatScreenKt.hideMessageTapMenu((BsChatViewModel) this.b);
                return hideMessageTapMenu;
            case 4:
                rawDataRepository2 = MkyTimelineViewModel.getRawDataRepository2((MkyTimelineViewModel) this.b);
                return rawDataRepository2;
            case 5:
                dismissDialogAction = MkyUserClickMenuPresenter.dismissDialogAction((MkyUserClickMenuPresenter) this.b);
                return dismissDialogAction;
            case 6:
                onEmojiButtonClick = MastodonPublishScreenKt.onEmojiButtonClick((MastodonPublishViewModel) this.b);
                return onEmojiButtonClick;
            default:
                // Any a not matched above, negatives included, lands here, so b must then be a
                // TPEmoji or the cast throws ClassCastException.
                localNameEmojiMessage = MkyEmojiUtil.localNameEmojiMessage((TPEmoji) this.b);
                return localNameEmojiMessage;
        }
    }
}
