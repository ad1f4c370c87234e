/*
 * Wraps one target object and a selector into a deferred Function0 call. Kinds 0 to 3 pass the
 * target to a factory or setup method on its own class. Any other kind treats the target as a
 * MethodDescriptor and returns the text after its first '#'.
 */
package com.fennoria.android_core.usecase;

import com.fennoria.core_compose.account_reorder.AccountReorderDialogFragment;
import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;

import descriptor.MethodDescriptor;

import support.ClassLookup;

import kotlin.jvm.functions.Function0;

public final class FragmentDispatchInvoker implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * The target comes before the kind in this constructor, the reverse of the field order, so
     * call sites must pass them in that order.
     */
    public FragmentDispatchInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return NotificationMerger.createTabDataStore((NotificationMerger) this.target);
            case 1: return AccountReorderDialogFragment.createDelegate((AccountReorderDialogFragment) this.target);
            case 2: return ImageViewerActivity.createMediaUrlDispatcher((ImageViewerActivity) this.target);
            case 3: return LegacyMastodonPublishActivity.setupScreenNameCompletion((LegacyMastodonPublishActivity) this.target);
            default: {
                String descriptor = ((MethodDescriptor) this.target).descriptor;
                // position after the first '#'; 0 when there is no '#'
                int start = ClassLookup.indexOf(descriptor, '#', 0, 6) + 1;
                // For a descriptor such as Foo#bar, start is 4 and the result is bar. When there
                // is no '#', the empty string is returned rather than the whole descriptor.
                return start == 0 ? "" : descriptor.substring(start);
            }
        }
    }
}
