/*
 * Supplier chosen by kind, where each branch casts source and delegates to one static helper.
 * Kinds 0 to 5 are explicit, and every other value falls to onShowAccountSelector. Source is cast
 * without checks, so the pairing of kind and source must be right at construction.
 */
package app.dispatch2;

import com.fennoria.config_impl.compose2.PublishSettingsScreenKt;
import com.fennoria.config_impl.presenter.ShowAutoUpdateTabsPresenter;
import com.fennoria.domain.MergeResult;
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonFetcher2;
import com.fennoria.publish_bsky.draft.BlueskyDraftPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.List;

public final class ListThunk implements kq.a_2 {
    public final Object source;
    public final int kind;

    public ListThunk(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentHelpers.provideListValue((ComponentHelpers) this.source);
            case 1:
                // Kind 1 takes a function rather than a data object and passes that function
                // unchanged to the helper.
                return PublishSettingsScreenKt.invokeDefaultSettingCallback((kq.l_2) this.source);
            case 2:
                return ShowAutoUpdateTabsPresenter.autoUpdateTabsMessage((List) this.source);
            case 3:
                return MisskeyFragmentViewModel.getPaneInfoOf((MisskeyFragmentViewModel) this.source);
            case 4:
                return MastodonFetcher2.describeMergeResult((MergeResult) this.source);
            case 5:
                return BlueskyDraftPresenter.createDraftsDelegate((BlueskyDraftPresenter) this.source);
            default:
                return MisskeyPublishScreenKt.onShowAccountSelector((MisskeyPublishViewModel) this.source);
        }
    }
}
