/*
 * Bundles seven argument-free actions into one Kotlin Function0, chosen by a selector fixed at
 * construction. Selectors 0 to 5 cast the captured object and hand it to a static helper
 * elsewhere, returning its result. Every other value runs an inline body that works on the
 * captured object directly.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.publish_common.AfterComposedBannerAdDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PresenterActionTask implements Function0 {
    // selects which body invoke() runs
    public final int kind;
    public final Object target;

    public PresenterActionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowDebugMenuPresenter.tabDataStoreScope_delegate$lambda$0((ShowDebugMenuPresenter) this.target);
            case 1:
                return ThemeConfigScreenKt.ThemeConfigScreen$lambda$18$lambda$11$lambda$10$lambda$9$lambda$8((Theme) this.target);
            case 2:
                return BsStatusTapMenuPresenterKt.showSharePatternSelector$lambda$0((i1.r1_2) this.target);
            case 3:
                return LegacyBlueskyPublishActivity.describeSelectedLanguages$lambda$5$lambda$4((List) this.target);
            case 4:
                return AfterComposedBannerAdDelegate.createServiceParameters$lambda$0((AfterComposedBannerAdDelegate) this.target);
            case 5:
                return MisskeyPublishViewModel.draftManager2_delegate$lambda$1((MisskeyPublishViewModel) this.target);
            // Selector 6 and any value outside 0 to 5 land here, and target must be a u0.i_2. When
            // the call on its x field returns normally, the result is the constant Boolean.TRUE,
            // so callers learn nothing from the return value.
            default:
                ((u0.i_2) this.target).x.h(true);
                return Boolean.TRUE;
        }
    }
}
