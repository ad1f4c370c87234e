/*
 * Defers one call on a stored object until invoke runs. The int chosen at construction selects one
 * of eight branches. Branches 0 to 6 each cast the stored target to the type that branch needs and
 * pass it to a static helper. The default branch instead calls c2 on the target and returns
 * vp.c0_2.a.
 */
package com.fennoria.android_core.util;

import android.view.MenuItem;

import com.fennoria.core_fediverse.util.SharedEmojiUtil;
import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import torvanix.api.entity.Account;

import org.json.JSONObject;

import w.i1_2;

public final class IndexedArgumentInvoker implements kq.a_2 {
    /**
     * Any value outside 0 to 6, negative ones included, falls to the default branch.
     */
    public final int selector;
    public final Object target;

    /**
     * Nothing here checks that obj matches the type the selector's branch expects, so a mismatch
     * only surfaces as a ClassCastException when invoke runs.
     */
    public IndexedArgumentInvoker(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AccountIconLoader.loadCompleteMessage((ScreenNameWIN) this.target);
            case 1:
                return SharedEmojiUtil.formatEmojiDumpTitle((JSONObject) this.target);
            case 2:
                return BlueskyPublishViewModel.createAutoBackupDraft((BlueskyPublishViewModel) this.target);
            case 3:
                return LegacyMastodonPublishActivity.itemIdText((MenuItem) this.target);
            case 4:
                return NavigationDrawerComposeFragment.createViewModelFactory((NavigationDrawerComposeFragment) this.target);
            case 5:
                return MainActivityViewModelImpl.createAppTitleToolbarUIState((MainActivityViewModelImpl) this.target);
            case 6:
                return Account.d((Account) this.target);
            default:
                ((i1_2) this.target).c2();
                return vp.c0_2.a;
        }
    }
}
