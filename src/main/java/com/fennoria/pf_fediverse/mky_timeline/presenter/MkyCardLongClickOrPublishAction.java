/*
 * Holds one string and a selector so that one class can serve two text-producing callbacks. invoke
 * passes the stored text to the chosen static function and returns its result.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import functions.NoArgFn;

/** kind 別に呼び出し先を切り替える無引数 lambda: 0=MkyCardLongClickMenuPresenterKt.showUrlSubmenuLabel / それ以外=LegacyMisskeyPublishActivity.describeReplyNotFound。 */
public final class MkyCardLongClickOrPublishAction implements NoArgFn {
    public final int kind;

    public final String text;

    /**
     * The parameter order (text, kind) differs from the field order. Both fields are final, so the
     * branch an instance takes is fixed for its whole life.
     */
    public MkyCardLongClickOrPublishAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Object invoke() {
        // kind is not range-checked. Only 0 picks the URL submenu label, and any other value, such
        // as 1 or -1, falls to the reply-not-found branch.
        switch (kind) {
            case 0: return MkyCardLongClickMenuPresenterKt.showUrlSubmenuLabel(text);
            default: return LegacyMisskeyPublishActivity.describeReplyNotFound(text);
        }
    }
}
