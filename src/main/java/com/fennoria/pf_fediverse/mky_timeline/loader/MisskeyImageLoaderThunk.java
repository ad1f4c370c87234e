/*
 * Zero-argument invoke that passes three captured values either to
 * MisskeyDBLoader2.describeTabItemsResult (id 0) or to
 * ImageOrientationResolver.describeImageSource (any other id), returning the callee's result.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader;

import android.content.Context;
import android.net.Uri;

import com.fennoria.domain.TabId;

import java.io.Serializable;
import java.util.ArrayList;

import jp.quasatro.util.ImageOrientationResolver;

public final class MisskeyImageLoaderThunk implements kq.a_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;
    public final Serializable $captured2;

    /**
     * The Serializable parameter comes second but fills $captured2; it must be an ArrayList for id
     * 0 and a String otherwise, and both types are Serializable.
     */
    public MisskeyImageLoaderThunk(int i, Serializable serializable, Object obj, Object obj2) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
        this.$captured2 = serializable;
    }

    @Override
    public final Object invoke() {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MisskeyDBLoader2.describeTabItemsResult((MisskeyDBLoader2) this.$captured0, (TabId) this.$captured1, (ArrayList) this.$captured2);
            default:
                // Context and Uri are read from $captured1 and $captured0, the reverse of their
                // slot numbering.
                return ImageOrientationResolver.describeImageSource((Context) this.$captured1, (Uri) this.$captured0, (String) this.$captured2);
        }
    }
}
