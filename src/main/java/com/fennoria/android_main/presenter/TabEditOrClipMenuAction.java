/*
 * Four two-object callbacks share this class: a cache-file preview, a clip menu selection, a
 * finished tab edit, and construction of an ElementNode. The case number fixed at construction
 * picks the branch, and invoke returns whatever that branch produces.
 */
package com.fennoria.android_main.presenter;

import collections.EmptyMapHolder;

import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;
import com.fennoria.tab_edit.compose.TabEditListener;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import elements.ElementSource;
import elements.FallbackResult;

import entities.ClipData2;

import functions.NoArgFunction;
import functions.OneArgFunction;

import nodes.ElementNode;

public final class TabEditOrClipMenuAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public TabEditOrClipMenuAction(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                String str = (String) this.second;
                // The viewer is in first and the string in second, the reverse of case 0 in
                // CacheViewerRepositoryAction.
                return InternalCacheFileViewer.previewFromCopyConfirm((InternalCacheFileViewer) this.first, str);
            case 1:
                return MkyClipLongClickMenuPresenterKt.onClipMenuItemSelected((OneArgFunction) this.first, (ClipData2) this.second);
            case 2:
                TabEditViewModel tabEditViewModel = (TabEditViewModel) this.first;
                TabEditListener tabEditListener = (TabEditListener) this.second;
                // The view model is stored first and the listener second, but onTabEditDone takes
                // the listener first.
                return TabEditScreenKt.onTabEditDone(tabEditListener, tabEditViewModel);
            default:
                ElementSource elementSource = (ElementSource) this.first;
                FallbackResult fallbackResult = (FallbackResult) this.second;
                // A new node is built on every call, with the shared EmptyMapHolder instance as
                // the middle argument; nothing is kept between calls.
                return new ElementNode(elementSource, EmptyMapHolder.INSTANCE, fallbackResult);
        }
    }
}
