/*
 * Function0 that holds one int and, on invoke, passes it to
 * BsConversationDelegate.describeParentEntry for variant 0 or to
 * PublishDelegate.fallbackLineSpacingFixedMessage for any other variant.
 */
package com.fennoria.pf_bsky.timeline.usecase;

import com.fennoria.publish_common.presenter.PublishDelegate;

import kotlin.jvm.functions.Function0;

public final class ConversationPublishTask implements Function0 {
    public final int value;
    public final int switching_field;

    /**
     * Takes the value first and the variant second; swapping the two ints still compiles but
     * selects the wrong branch.
     */
    public ConversationPublishTask(int value, int variant) {
        this.switching_field = variant;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return BsConversationDelegate.describeParentEntry(this.value);
            default:
                return PublishDelegate.fallbackLineSpacingFixedMessage(this.value);
        }
    }
}
