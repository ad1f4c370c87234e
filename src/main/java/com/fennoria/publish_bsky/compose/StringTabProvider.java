/*
 * Lazily builds a message from a stored string. Kind 0 returns the publish view model's
 * default-language-set description, and every other kind returns the add-tab presenter's
 * adding-Twitter-tab message.
 */
package com.fennoria.publish_bsky.compose;

import com.fennoria.tab_edit.compose.AddTabPresenter2;

public final class StringTabProvider implements kq.Function0 {
    public final int kind;
    public final String text;

    public StringTabProvider(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BlueskyPublishViewModel.describeDefaultLanguageSet(this.text);
            default:
                return AddTabPresenter2.addingTwitterTabMessage(this.text);
        }
    }
}
