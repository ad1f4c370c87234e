/*
 * Bundles what an emoji list item needs so a click can be handled by a no-argument callback:
 * invoke forwards the captured index, emoji list, coroutine scope, list state and selection
 * function to onItemClick and returns its result.
 */
package com.fennoria.core_compose;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import lists.ListState;

public final class EmojiPropertyLambda implements Function0 {
    public final CoroutineScope source;
    public final ListState emojiSet;
    public final int index;
    public final List emojis;
    public final Function1 onSelect;

    public EmojiPropertyLambda(final CoroutineScope coroutineScope, final ListState listState, final int n, final List list, final Function1 oneArgFunction) {
        this.source = coroutineScope;
        emojiSet = listState;
        this.index = n;
        this.emojis = list;
        this.onSelect = oneArgFunction;
    }

    @Override
    public final Object invoke() {
        final List localEmojis = this.emojis;
        final Function1 localOnSelect = this.onSelect;
        // The index goes first, ahead of the list it refers to, so the argument order differs from
        // the constructor's.
        return EmojiPropertyDialogKt$EmojiPropertyDialogContent$2$1$1.onItemClick(index, localEmojis, source, emojiSet, localOnSelect);
    }
}
