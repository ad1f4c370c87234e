/*
 * Stores a string and a selector. On invoke it passes the string to one of two static message
 * builders and returns the built value.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import functions.NoArgFn;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyPinPresenter.buildClearCacheMessage / それ以外=LegacyMisskeyPublishActivity.buildPublishLogMessage。 */
public final class MkyPinOrPublishAction implements NoArgFn {
    public final int kind;

    public final String text;

    public MkyPinOrPublishAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // Only 0 selects the pin presenter. Every other value, including negatives, takes the
        // publish-log branch.
        switch (kind) {
            case 0: return MkyPinPresenter.buildClearCacheMessage(text);
            default: return LegacyMisskeyPublishActivity.buildPublishLogMessage(text);
        }
    }
}
