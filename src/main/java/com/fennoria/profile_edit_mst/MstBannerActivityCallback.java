/*
 * One target object serves two interfaces. As m_2, a(d) casts target to b_2 and returns i_2.a(s,
 * d). As an activity-result callback, target must be the MstProfileEditActivity passed with the
 * result to v.
 */
package com.fennoria.profile_edit_mst;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

import h2.b0_2;
import h2.i_2;
import h2.m_2;

public final class MstBannerActivityCallback
implements ActivityResultCallback, m_2 {
    public final Object target;

    public MstBannerActivityCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public double a(double d) {
        b0_2 s = (b0_2)this.target;
        float[] table = i_2.a;
        return i_2.a(s, d);
    }

    @Override
    public void onActivityResult(Object object) {
        MstProfileEditActivity.v((MstProfileEditActivity)this.target, (ActivityResult)object);
    }
}
