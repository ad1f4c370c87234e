/*
 * Bundles four values with a case number so that one Function0 object can run either of two static
 * actions later. The constructor stores everything, and invoke, called with no arguments, picks
 * the action by caseId and casts the stored values to that action's parameter types. The caller
 * must pair caseId with values of matching types, because a mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
package com.fennoria.android_core.util;

import android.app.Activity;

import com.fennoria.domain.InstanceName;
import com.fennoria.domain.UserWrap;
import com.fennoria.main_usecase_api.MainUseCaseProvider;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2Kt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;

import kotlin.jvm.functions.Function0;

import lists.ListInfo;

import users.MisskeyUser;

/** Passes four captured values to one of several no-argument callbacks, chosen by caseId. */
public final class MultiFieldSwitchInvoker implements Function0 {
    /**
     * Fixed at construction. A value of 0 selects the color-label dialog call, and every other
     * value, including negatives, selects the list-removal call.
     */
    public final int caseId;
    /**
     * The four fields are typed as Object so both cases can share them, and their meaning depends
     * on caseId: for example, first is an Activity for case 0 but a ListInfo otherwise.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiFieldSwitchInvoker(Object first, Object second, Object third, Object fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke() {
        switch (caseId) {
            case 0:
                return IconAlertDialogBuilderExKt.showColorLabelDialog((Activity) first, (MainUseCaseProvider) second, (InstanceName) third, (UserWrap) fourth);
            default:
                // Here fourth is itself a Function0, which is passed along to the removal call
                // rather than run here.
                return MkyListMemberPresenter2Kt.removeFromListForMkyProfileAction((ListInfo) first, (MisskeyUser) second, (MkyProfileViewModel) third, (Function0) fourth);
        }
    }
}
