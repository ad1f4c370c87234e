/*
 * Implements kq.p_2's two-argument invoke by forwarding both arguments, with the captured target,
 * to one of two static lambdas. Variant 0 goes to LazyColumnPagerFragment.FragmentContent$lambda$0
 * with an a_2 and an Integer. Any other variant goes to
 * BlueskyPublishActivity.selectImage$lambda$8 with a Uri and an Integer.
 */
package com.fennoria.pf_core;

import android.net.Uri;

import androidx.compose.runtime.a_2;

import com.fennoria.publish_bsky.BlueskyPublishActivity;

public final class PagerComposeTask implements kq.p_2 {
    public final Object target;
    public final int switching_field;

    public PagerComposeTask(Object target, int variant) {
        this.switching_field = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.switching_field) {
            case 0:
                return LazyColumnPagerFragment.FragmentContent$lambda$0((LazyColumnPagerFragment) this.target, (a_2) first, (Integer) second);
            default:
                return BlueskyPublishActivity.selectImage$lambda$8((BlueskyPublishActivity) this.target, (Uri) first, (Integer) second);
        }
    }
}
