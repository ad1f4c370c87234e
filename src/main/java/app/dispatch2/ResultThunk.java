/*
 * Supplier whose result is chosen by kind: each branch casts source to one expected type and
 * returns what a single static helper gives for it. Kinds 0 to 9 are listed, and any other value,
 * including a negative one, goes to publishStateOf. The cast is unchecked, so a source of the
 * wrong type fails with ClassCastException when invoke runs, not at construction.
 */
package app.dispatch2;

import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.fennoria.FennoRia;
import com.fennoria.android_main.presenter.OpenBrowserWithChromeCustomTabsDelegate;
import com.fennoria.classic_browser.ClassicBrowserActivity;
import com.fennoria.config_impl.compose2.PublishSettingsScreenKt;
import com.fennoria.config_impl.presenter.ShowAutoUpdateTabsPresenter;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.MergeResult;
import com.fennoria.mediaurldispatcher_impl.MediaUrlAsyncChecker;
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonDMThreadListFetcher2;
import com.fennoria.publish_bsky.draft.BlueskyDraftPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

public final class ResultThunk implements kq.a_2 {
    /**
     * Held as Object, with the expected type set by kind; for example, kind 3 needs a Uri and kind
     * 7 a String.
     */
    public final Object source;
    public final int kind;

    public ResultThunk(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentHelpers.provideResultValue((ComponentHelpers) this.source);
            case 1:
                return FennoRia.describeActivityResult((ActivityResult) this.source);
            case 2:
                return OpenBrowserWithChromeCustomTabsDelegate.flavorConstantsOf((OpenBrowserWithChromeCustomTabsDelegate) this.source);
            case 3:
                return ClassicBrowserActivity.describeUri((Uri) this.source);
            case 4:
                // Kinds 4 and 5 take functions themselves as source and pass them to the helpers
                // unchanged.
                return PublishSettingsScreenKt.invokeSettingCallback((kq.l_2) this.source);
            case 5:
                return ShowAutoUpdateTabsPresenter.runUpdateCallback((kq.a_2) this.source);
            case 6:
                return CustomEmojiPickerViewModel.createClosedCategoryRepository((CustomEmojiPickerViewModel) this.source);
            case 7:
                return MediaUrlAsyncChecker.formatResultLength((String) this.source);
            case 8:
                return MastodonDMThreadListFetcher2.formatResultSummary((MergeResult) this.source);
            case 9:
                return BlueskyDraftPresenter.obtainLogger((BlueskyDraftPresenter) this.source);
            default:
                return MastodonPublishViewModel.publishStateOf((MastodonPublishViewModel) this.source);
        }
    }
}
