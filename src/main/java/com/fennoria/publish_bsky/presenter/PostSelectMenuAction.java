/*
 * Adapts one static getter to Kotlin's Function0: each invoke returns whatever getLoadingStartText
 * yields, computing nothing itself.
 */
package com.fennoria.publish_bsky.presenter;

import kotlin.jvm.functions.Function0;

/**
 * 投稿選択メニュー用のテキストを返す NoArgFunction。
 */
public final class PostSelectMenuAction implements Function0 {

    @Override
    public Object invoke() {
        return ShowLinkToOtherPostMenuPresenter$showPostSelectMenu$1.getLoadingStartText();
    }
}
