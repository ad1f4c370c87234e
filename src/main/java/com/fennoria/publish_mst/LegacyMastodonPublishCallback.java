/*
 * Holds one untyped target that each of three callback methods casts to its own type: ee.d_2 for
 * a(), e6.s_2 for invoke and LegacyMastodonPublishActivity for onActivityResult. An instance works
 * only through the method that matches its target; any other method throws ClassCastException.
 */
package com.fennoria.publish_mst;

import androidx.activity.result.ActivityResult;

public final class LegacyMastodonPublishCallback implements f.a_2, fe.b_2.a_2, h6.s_2.a_2 {
    public final Object target;

    public LegacyMastodonPublishCallback(Object obj) {
        this.target = obj;
    }

    @Override // fe.b_2.a_2
    public Object a() {
        return ((ee.d_2) this.target).q();
    }

    @Override // h6.s_2.a_2
    public void invoke(Object obj) {
        e6.s_2 metadata = (e6.s_2) this.target;
        ((e6.y_2.c_2) obj).onMediaMetadataChanged(metadata);
    }

    @Override // f.a_2
    public void onActivityResult(Object obj) {
        LegacyMastodonPublishActivity.onSettingsReturned((LegacyMastodonPublishActivity) this.target, (ActivityResult) obj);
    }
}
