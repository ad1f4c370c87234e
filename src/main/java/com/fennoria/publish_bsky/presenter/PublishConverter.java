/*
 * Picks a one-argument conversion by kind: 0 maps a String through languageDisplayName, and any
 * other kind packs a Vector2 into a DragDetails.
 */
package com.fennoria.publish_bsky.presenter;

import geometry.DragDetails;

import kotlin.jvm.functions.Function1;

import widget.Vector2;

/**
 * kind に応じて 1 引数の変換処理を切り替える関数オブジェクト。
 */
public final class PublishConverter implements Function1 {
    public final int kind;

    public PublishConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                return BlueskyPublishPreviewDialogPresenter.languageDisplayName((String) value);
            default: {
                Vector2 v = (Vector2) value;
                float a = v.x;
                float b = v.y;
                // x と y の float ビット列を 1 つの long に詰める
                long bits = ((long) Float.floatToRawIntBits(a)) << 32 | (Float.floatToRawIntBits(b) & 0xFFFFFFFFL);
                // x fills the high 32 bits and y the low 32; the mask keeps a negative y, such as
                // -1.0f with bits 0xBF800000, from sign-extending over x's half.
                return new DragDetails(bits);
            }
        }
    }
}
