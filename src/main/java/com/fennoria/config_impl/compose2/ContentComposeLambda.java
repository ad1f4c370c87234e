/*
 * A stateless callback, selected by kind, whose two arguments mean different things in each
 * branch. Kind 0 reads them as a Composer and an int and renders a mute-settings label, while any
 * other kind reads them as a UniversalPost and an int.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.core_compose.universal_post.UniversalPostListContent2Kt;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class ContentComposeLambda implements p_2 {
    // Selects which call invoke() forwards to.
    public final int kind;

    public ContentComposeLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ComposableSingletons$MuteSettingsScreenKt.renderMuteSettingsLabel(composer, intValue);
            default:
                UniversalPost post = (UniversalPost) obj;
                // In this branch the Integer is passed as the index argument of onReplyAtIndex,
                // with no Composer involved.
                int intValue2 = ((Integer) obj2).intValue();
                return UniversalPostListContent2Kt.onReplyAtIndex(post, intValue2);
        }
    }
}
