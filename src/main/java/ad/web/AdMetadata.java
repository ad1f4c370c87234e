/*
 * Declares ad metadata that can be turned into JSON and exposes its settings and id.
 */
package ad.web;

import org.json.JSONObject;

public interface AdMetadata {
    JSONObject toJson();
    AdSettingsData getSettings();
    String getAdId();
}
