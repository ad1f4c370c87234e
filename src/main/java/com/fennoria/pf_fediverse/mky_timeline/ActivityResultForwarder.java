/*
 * Adapts one result callback interface to two handlers, picked by an integer tag fixed at
 * construction. The tag sends the result either to MkyTimelineFragment2's config handler or to
 * PublishActivityBase's launcher handler, passing along the stored target object.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import androidx.activity.result.ActivityResult;

import com.fennoria.publish_common.PublishActivityBase;

import f.a_2;

/**
 * The kind and the target must match: the target is cast to the type that the kind selects.
 */
public final /* synthetic */ class ActivityResultForwarder implements a_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ActivityResultForwarder(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // f.a_2
    public final void onActivityResult(Object obj) {
        // Kind 0 goes to the fragment; any other value, negative ones included, goes to
        // PublishActivityBase.
        switch (this.kind) {
            case 0:
                MkyTimelineFragment2.handleConfigResult((MkyTimelineFragment2) this.target, (ActivityResult) obj);
                return;
            default:
                PublishActivityBase.handleMushLauncherResult((PublishActivityBase) this.target, (ActivityResult) obj);
                return;
        }
    }
}
