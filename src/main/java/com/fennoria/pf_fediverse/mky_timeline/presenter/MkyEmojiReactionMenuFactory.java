/*
 * Two-argument invoke that either draws through drawEmojiTwIcon (id 0) or, for any other id,
 * null-checks an rt.a_2 and an nt.a_2 and returns a new CampaignPresenterNoopImpl.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.config_api.CampaignPresenterNoopImpl;

import kotlin.jvm.functions.Function2;

public final class MkyEmojiReactionMenuFactory implements Function2 {
    public final int $id;

    public MkyEmojiReactionMenuFactory(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return ComposableSingletons$MkyEmojiReactionMenuPresenter2Kt.drawEmojiTwIcon((Composer) obj, (Integer) obj2);
            default:
                ((rt.a_2) obj).getClass();
                ((nt.a_2) obj2).getClass();
                // Each call in this branch builds a new instance, so no two calls return the same
                // object.
                return new CampaignPresenterNoopImpl();
        }
    }
}
