/*
 * Serves as a two-argument callback with only a branch number as state. Every input arrives
 * through invoke, so one instance can be reused for any call of its kind.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import android.content.DialogInterface;

import composestate.ComposerStateHolder;

import kotlin.jvm.functions.Function2;

import tabs.TabSpec;

// Two-argument callback; caseIndex selects which action is run
public final class SearchAroundPostsAction implements Function2 {

    public final int caseIndex;

    public SearchAroundPostsAction(int target) {
        caseIndex = target;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (caseIndex) {
            case 0:
                DialogInterface dialog = (DialogInterface) p1;
                // Casting an Object to int unboxes an Integer, so a null or non-Integer second
                // argument throws here.
                int index = (int) p2;

                return SearchAroundPostsLogic.dismissDialog(dialog, index);
            default:
                ComposerStateHolder c = (ComposerStateHolder)p1;
                TabSpec tabSave = (TabSpec)p2;
                // The result is the TabSpec's value field, and a null second argument throws
                // NullPointerException.
                return tabSave.value;
        }
    }
}
