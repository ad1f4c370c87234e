/*
 * Defers a two-value call until it is invoked with no arguments. The constructor stores two
 * untyped values; invoke casts them according to the variant. It then calls the hashtag list
 * callback helper, the Mastodon timeline pager click, or the Unicode emoji item callback.
 */
package com.fennoria.core_compose;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemActionLambda implements kq.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public ListItemActionLambda(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Function1 callback = (Function1) this.first;
                // Argument order is swapped for this helper: the list held in second is passed
                // before the callback held in first.
                return HashtagListMenuPresenterKt.invokeWithHashtags((List) this.second, callback);
            case 1:
                return MstTimelineScreenKt.clickPager((MstTimelineScreenListener) this.first, (ListData) this.second);
            // Any variant besides 0 and 1 expects first to be a Function1 and second a
            // UnicodeEmojiItem; other types fail at the cast.
            default:
                return UnicodeEmojiPickerDialogScreenKt.invokeItemCallback((Function1) this.first, (UnicodeEmojiItem) this.second);
        }
    }
}
