/*
 * Holds one captured object and a kind code, and on invoke forwards the object to one of seven
 * static helpers selected by the code. Settings export, log message builders, a login click
 * handler and a use case factory all share this one class. Because the argument is kept as Object,
 * a mismatch between kind and argument type shows up only as a ClassCastException at invoke time.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.repository.AccountCacheFileDataStore2;
import com.fennoria.core_fediverse.repository.MkyUserRepository;
import com.fennoria.custom_emoji_picker.RenderItemCreator;
import com.fennoria.login_fediverse.mastodon.MastodonLoginScreenKt;
import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineCoordinatorKt;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.timeline_repository_bsky.repository.BlueskySearchTimelineRepository;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class BackupSettingsRepositorySupplier implements Function0 {
    /**
     * 0 to 5 choose specific helpers, and any other value falls through to the default branch.
     */
    public final int kind;
    public final Object arg;

    public BackupSettingsRepositorySupplier(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        final Object obj = this.arg;
        switch (kind) {
            case 0:
                return BackupSettingsScreenWrapperKt.exportSettings((BackupSettingsViewModel) obj);
            case 1:
                return MkyUserRepository.loadedLogMessage((AccountCacheFileDataStore2) obj);
            case 2:
                // The argument must be a LinkedHashMap. Another Map implementation would fail this
                // cast.
                return RenderItemCreator.describeNewEmojiCategories((LinkedHashMap) obj);
            case 3:
                return MastodonLoginScreenKt.handleLoginButtonClick((MastodonLoginViewModel.Listener) obj);
            case 4:
                return BsTimelineCoordinatorKt.describeViewModel((CmpPagerFragmentViewModel) obj);
            case 5:
                return MastodonServerAnnouncementPresenter.createLoadUseCase((MastodonServerAnnouncementPresenter) obj);
            // The default branch expects an ArrayList exactly, not just any List.
            default:
                return BlueskySearchTimelineRepository.jsonDumpListLogMessage((ArrayList) obj);
        }
    }
}
