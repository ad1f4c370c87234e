/*
 * Picks a one-argument mapping by kind: 0 turns a FacetRecord into display text, 1 turns a TPEmoji
 * into JSON text through FediverseUserInfo, and any other kind packs a Vector2 into a long held by
 * a Factory.
 */
package com.fennoria.publish_bsky.presenter;

import com.fennoria.db_api.model.FediverseUserInfo;
import com.fennoria.domain.TPEmoji;

import geometry.Factory;

import kotlin.jvm.functions.Function1;

import widget.Vector2;

import work.socialhub.kbsky.util.facet.FacetRecord;

/**
 * kind に応じて 1 引数の変換処理を切り替える関数オブジェクト。
 */
public final class PublishMappingFunction implements Function1 {
    public final int kind;

    public PublishMappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                return BlueskyPublishPreviewDialogPresenter.facetDisplayText((FacetRecord) value);
            case 1:
                return FediverseUserInfo.toJsonText((TPEmoji) value);
            // Every kind other than 0 and 1 reaches this branch, so the argument must then be a
            // Vector2 or the cast throws ClassCastException.
            default: {
                Vector2 v = (Vector2) value;
                float a = v.x;
                float b = v.y;
                // x と y の float ビット列を 1 つの long に詰める
                long bits = ((long) Float.floatToRawIntBits(a)) << 32 | (Float.floatToRawIntBits(b) & 0xFFFFFFFFL);
                return new Factory(bits);
            }
        }
    }
}
