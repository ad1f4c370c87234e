/*
 * Saver step that reads a list state's first visible index and offset into a two-Integer array, in
 * that order, and returns th_2.j of it.
 */
package app.ui.compose;

import com.google.android.gms.internal.ads.th_2;

import functions.Function2;

import saveable.ComposerStateHolder;

public final class IntPairListLambda implements Function2 {
    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        ComposerStateHolder listSaver = (ComposerStateHolder) first;
        Integer[] integers = new Integer[2];
        ListState it = (ListState) second;
        integers[0] = it.getFirstVisibleIndex();
        integers[1] = it.getFirstVisibleOffset();
        return th_2.j(integers);
    }
}
