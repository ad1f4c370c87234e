// Small working replacement for a part of twitter4j's v2 extension (the maker's, not served by any registry),
// written from its callers: a search Query saved to JSON and read back, for the tabs that keep where a search
// stopped.
package twitter4j

import org.json.JSONObject

fun Query.toJson(): JSONObject {
    val json = JSONObject()
    json.put("query", query)
    json.put("lang", lang)
    json.put("locale", locale)
    json.put("max_id", maxId)
    json.put("count", count)
    json.put("since", since)
    json.put("since_id", sinceId)
    json.put("until", until)
    json.put("result_type", resultType?.name)
    return json
}

fun createQueryFromJson(json: JSONObject): Query {
    val query = Query(json.optString("query", ""))
    if (json.has("lang")) query.lang = json.getString("lang")
    if (json.has("locale")) query.locale = json.getString("locale")
    query.maxId = json.optLong("max_id", -1L)
    query.count = json.optInt("count", -1)
    if (json.has("since")) query.since = json.getString("since")
    query.sinceId = json.optLong("since_id", -1L)
    if (json.has("until")) query.until = json.getString("until")
    if (json.has("result_type")) query.resultType = Query.ResultType.valueOf(json.getString("result_type"))
    return query
}
