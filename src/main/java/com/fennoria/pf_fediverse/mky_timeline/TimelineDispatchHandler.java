/*
 * One-argument callback with three routes chosen by classId. They are a long-click text-link
 * handler on the timeline listener, a subscribed-state change handler on the publish activity, and
 * building a keyed map from a flat list for a saved-state restorer.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.pf_bsky.chat.SavedStateRestorer;
import com.fennoria.publish_mst.MastodonPublishActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class TimelineDispatchHandler implements Function1 {
    public final int classId;
    public final Object target;

    public TimelineDispatchHandler(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return MkyTimelineScreenListenerImpl.longClickTextLinkHandler((MkyTimelineScreenListenerImpl) this.target, (String) value);
            case 1:
                return MastodonPublishActivity.onSubscribedChanged3((MastodonPublishActivity) this.target, (Boolean) value);
            default:
                final SavedStateRestorer savedStateRestorer = (SavedStateRestorer) this.target;
                List list = (List) value;
                Map map = new LinkedHashMap();
                Object result;
                // The list holds alternating keys and values
                if (list.size() % 2 == 0) {
                    // Keys sit at even indexes and values at the next odd index, so ["a", 1, "b",
                    // 2] becomes {a=1, b=2}. LinkedHashMap keeps that order, and a repeated key
                    // keeps its first position but takes the later value.
                    for (int i = 0; i < list.size(); i += 2) {
                        Object key = list.get(i);
                        key.getClass();
                        map.put((String) key, list.get(i + 1));
                    }
                    result = savedStateRestorer.invoke(map);
                } else {
                    // An odd-length list, such as three elements, cannot be paired. The restorer
                    // is never called, the partly built map is dropped, and null is returned.
                    g2.g_2.a("non-zero remainder");
                    result = null;
                }
                return result;
        }
    }
}
