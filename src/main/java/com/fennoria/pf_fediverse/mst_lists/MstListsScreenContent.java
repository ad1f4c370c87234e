/*
 * Captures eight values at construction and replays them on each three-argument invoke, forwarding
 * them together with the call's own arguments to MstListsScreenKt.listItemsContent.
 */
package com.fennoria.pf_fediverse.mst_lists;

import androidx.compose.runtime.Composer;

import app.ui.lambda.t_2;

import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import i1.q3_2;
import i1.r1_2;

import java.util.List;
import java.util.Set;

import kq.q_2;

import y1.j_2;

public final class MstListsScreenContent implements q_2 {
    public final j_2 $listState;
    public final l0_2 $listStateHolder;
    public final q3_2 $scrollState;
    public final List $lists;
    public final Set $listIds;
    public final MstListsViewModel $viewModel;
    public final float $fontSize;
    public final Theme $theme;

    /**
     * The r1_2 given as uiState is kept in the q3_2 field $scrollState, so r1_2 must be assignable
     * to q3_2; it becomes the third argument of listItemsContent.
     */
    public MstListsScreenContent(j_2 lazyListState, l0_2 lazyListStateHolder, r1_2 uiState, List list, Set set, MstListsViewModel mstListsViewModel, float f, Theme theme) {
        this.$listState = lazyListState;
        this.$listStateHolder = lazyListStateHolder;
        this.$scrollState = uiState;
        this.$lists = list;
        this.$listIds = set;
        this.$viewModel = mstListsViewModel;
        this.$fontSize = f;
        this.$theme = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments arrive untyped and are cast here: obj to t_2, obj2 to Composer, and obj3
        // unboxed to int, so a null obj3 throws NullPointerException.
        return MstListsScreenKt.listItemsContent(this.$listState, this.$listStateHolder, this.$scrollState, this.$lists, this.$listIds, this.$viewModel, this.$fontSize, this.$theme, (t_2) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
