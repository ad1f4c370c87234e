// Small working replacement for twitter4j's v2 extension (the maker's, not served by any registry), written from
// its callers: the GraphQL timeline cursor that a Paging carries beside maxId and sinceId (the served
// twitter4j-core's Paging is final and has none), kept for each Paging object while it lives.
package twitter4j

import com.google.common.collect.MapMaker

private val cursors: MutableMap<Paging, String> = MapMaker().weakKeys().makeMap()

var Paging.cursor: String?
    get() = cursors[this]
    set(value) {
        if (value == null) cursors.remove(this) else cursors[this] = value
    }
