/*
 * Parses an ampersand-separated key=value string into a HashMap on first use, then serves later
 * reads and edits from that map. toString joins the map back together without any encoding.
 */
package ad.web;

import java.util.HashMap;
import java.util.Iterator;

public final class QueryString {
    /**
     * Stays null until the first getParams call; setParam and toString both go through getParams,
     * so the query is split at most once per instance.
     */
    public HashMap<String, String> params = null;
    public final String query;

    public QueryString(String query) {
        this.query = query;
    }

    public final String setParam(String key, String value) {
        if (value == null) {
            value = "";
        }
        HashMap<String, String> newParams = getParams();
        String oldValue = newParams.put(key, value);
        this.params = newParams;
        return oldValue;
    }

    public final HashMap<String, String> getParams() {
        if (this.params == null) {
            this.params = new HashMap<>();
            // The query must not be null. Example: a=1&b=&c&=x&a=2 gives a=2, b="" and c=""; the
            // entry with an empty key is dropped, and a later duplicate key overwrites an earlier
            // one.
            String[] paramsArray = this.query.split("&");
            for (String paramString : paramsArray) {
                // The limit of 2 keeps any further '=' in the value, so x=a=b maps x to a=b.
                String[] param = paramString.split("=", 2);
                if (!param[0].equals("")) {
                    this.params.put(param[0], param.length == 1 ? "" : param[1]);
                }
            }
        }
        return this.params;
    }

    @Override
    public final String toString() {
        // HashMap iteration order is unspecified, so the rebuilt string may list keys in a
        // different order from the input.
        HashMap<String, String> params = getParams();
        Iterator<String> keyIterator = params.keySet().iterator();
        if (!keyIterator.hasNext()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String nextKey = keyIterator.next();
        String nextValue = params.get(nextKey);
        if (nextValue == null) {
            nextValue = "";
        }
        builder.append(nextKey).append("=").append(nextValue);
        while (keyIterator.hasNext()) {
            nextKey = keyIterator.next();
            nextValue = params.get(nextKey);
            if (nextValue == null) {
                nextValue = "";
            }
            builder.append("&").append(nextKey).append("=").append(nextValue);
        }
        return builder.toString();
    }
}
