/*
 * Holds an enum option and a content value, then on invoke forwards them with a Composer and an
 * Integer to one of two composable content functions: kind 0 expects a TPIcons2 and a String for
 * PublishMoreMenuKt.moreMenuItemContent, and any other kind expects a MstQuoteApprovalPolicy and a
 * OneArgFunction for the quote approval select dialog.
 */
package com.fennoria.publish_common;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPIcons2;
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy;
import com.fennoria.publish_mst.cmp.components.MstQuoteApprovalPolicySelectDialogKt;

import functions.TwoArgFunction;
import functions.OneArgFunction;

/**
 * kind に応じて option と content から Composable の内容を描画する関数オブジェクト。
 */
public final class SelectDialogRenderer implements TwoArgFunction {
    public final int kind;
    public final Enum option;
    public final Object content;

    /**
     * kind comes last in the parameters although it is the first field.
     */
    public SelectDialogRenderer(Enum option, Object content, int kind) {
        this.kind = kind;
        this.option = option;
        this.content = content;
    }

    @Override
    public Object invoke(Object c, Object n) {
        switch (kind) {
            case 0:
                return PublishMoreMenuKt.moreMenuItemContent(
                        (TPIcons2) option, (String) content, (Composer) c, (Integer) n);
            default:
                return MstQuoteApprovalPolicySelectDialogKt.selectDialogContent(
                        (MstQuoteApprovalPolicy) option, (OneArgFunction) content,
                        (Composer) c, (Integer) n);
        }
    }
}
