/*
 * Turns one ad-response JSON object into an immutable ResponseResult whose thirteen fields are all
 * MaybeValue wrappers. fromJSON reads the flat string keys directly. It hands the trackers,
 * creative_params and native sections to the fromJSON methods of their own types, and takes
 * creativeId, adNetworkId, dspId and seat from the first element of the results array only. A
 * JSONException raised inside fromJSON is rethrown as ResponseParserException.invalidJSON.
 * toString prints each field on its own line and routes the nested objects through ValueAppender.
 */
package com.socdm.d.adgeneration.adresponse;

import util.MaybeValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseResult {

    public final MaybeValue<String> ad;
    @Deprecated
    public final MaybeValue<String> admPayload;
    public final MaybeValue<String> beaconUrl;
    public final MaybeValue<CreativeParams> creativeParams;
    public final MaybeValue<String> landingUrl;
    public final MaybeValue<String> scheduleId;
    public final MaybeValue<Trackers> trackers;
    public final MaybeValue<Native> nativeAd;
    public final MaybeValue<String> vastXML;
    public final MaybeValue<String> creativeId;
    public final MaybeValue<String> adNetworkId;
    public final MaybeValue<String> dspId;
    public final MaybeValue<String> seat;

    /**
     * Stores the wrappers as given, with no null checks. toString reads .value from every wrapper,
     * so a null wrapper passed here would make toString throw.
     */
    public ResponseResult(final MaybeValue<String> ad,
                          final MaybeValue<String> admPayload,
                          final MaybeValue<String> beaconUrl,
                          final MaybeValue<CreativeParams> creativeParams,
                          final MaybeValue<String> landingUrl,
                          final MaybeValue<String> scheduleId,
                          final MaybeValue<Trackers> trackers,
                          final MaybeValue<Native> nativeAd,
                          final MaybeValue<String> vastXML,
                          final MaybeValue<String> creativeId,
                          final MaybeValue<String> adNetworkId,
                          final MaybeValue<String> dspId,
                          final MaybeValue<String> seat) {
        this.ad = ad;
        this.admPayload = admPayload;
        this.beaconUrl = beaconUrl;
        this.creativeParams = creativeParams;
        this.landingUrl = landingUrl;
        this.scheduleId = scheduleId;
        this.trackers = trackers;
        this.nativeAd = nativeAd;
        this.vastXML = vastXML;
        this.creativeId = creativeId;
        this.adNetworkId = adNetworkId;
        this.dspId = dspId;
        this.seat = seat;
    }

    /**
     * Each of these four helpers reads one key from the first results entry and yields null when
     * the key is missing; the caller wraps that null as is.
     */
    private static String parseCreativeId(final JSONObject result) {
        return result.optString("crid", null);
    }

    private static String parseAdNetworkId(final JSONObject result) {
        return result.optString("adnwid", null);
    }

    private static String parseDspId(final JSONObject result) {
        return result.optString("dspid", null);
    }

    private static String parseSeat(final JSONObject result) {
        return result.optString("seat", null);
    }

    public static ResponseResult fromJSON(final JSONObject json) throws ResponseParserException {
        try {
            MaybeValue<String> ad;
            {
                // optString with a null fallback gives null for a missing key, so absence reaches
                // the wrapper as a null value rather than as an empty string.
                final String v = json.optString("ad", null);
                ad = new MaybeValue<>(v);
            }

            MaybeValue<String> admPayload;
            {
                // Only the adm string inside ad_params is kept. If ad_params exists but is not an
                // object, getJSONObject throws and the whole parse fails as invalid JSON.
                if (json.has("ad_params")) {
                    final JSONObject p = json.getJSONObject("ad_params");
                    final String v = p.optString("adm", null);
                    admPayload = new MaybeValue<>(v);
                } else {
                    admPayload = MaybeValue.empty();
                }
            }

            MaybeValue<String> beaconUrl;
            {
                final String v = json.optString("beaconurl", null);
                beaconUrl = new MaybeValue<>(v);
            }

            MaybeValue<CreativeParams> creativeParams;
            {
                if (json.has("creative_params")) {
                    // The whole response object is passed in, not the creative_params section.
                    final CreativeParams v = CreativeParams.fromJSON(json);
                    creativeParams = new MaybeValue<>(v);
                } else {
                    creativeParams = MaybeValue.empty();
                }
            }

            MaybeValue<String> landingUrl;
            {
                final String v = json.optString("landing_url", null);
                landingUrl = new MaybeValue<>(v);
            }

            MaybeValue<String> scheduleId;
            {
                final String v = json.optString("scheduleid", null);
                scheduleId = new MaybeValue<>(v);
            }

            MaybeValue<Trackers> trackers;
            {
                if (json.has("trackers")) {
                    // Trackers.fromJSON takes the parent object and checks the trackers key again
                    // itself, so this has() guard keeps its keyNotFound branch from being reached
                    // from here.
                    final Trackers v = Trackers.fromJSON(json);
                    trackers = new MaybeValue<>(v);
                } else {
                    trackers = MaybeValue.empty();
                }
            }

            MaybeValue<Native> nativeAd;
            {
                // Either key name triggers native parsing. The full response is passed, so both
                // keys stay visible to Native.fromJSON.
                if (json.has("native") || json.has("native_ad")) {
                    final Native v = Native.fromJSON(json);
                    nativeAd = new MaybeValue<>(v);
                } else {
                    nativeAd = MaybeValue.empty();
                }
            }

            MaybeValue<String> vastXML;
            {
                final String v = json.optString("vastxml", null);
                vastXML = new MaybeValue<>(v);
            }

            // Only results[0] is used. A missing key, a non-array value (optJSONArray returns
            // null), an empty array or a non-object first element all leave this empty. For
            // example, "results": [] or "results": ["x"] yields no ids at all.
            final MaybeValue<JSONObject> result;
            {
                JSONObject v = null;
                if (json.has("results")) {
                    final JSONArray results = json.optJSONArray("results");
                    if (results != null && results.length() != 0) {
                        final JSONObject first = results.optJSONObject(0);
                        if (first != null) {
                            v = first;
                        }
                    }
                }

                if (v != null) {
                    result = new MaybeValue<>(v);
                } else {
                    result = MaybeValue.empty();
                }
            }

            MaybeValue<String> creativeId;
            // With no first result, all four id fields are empty. With one, each field is wrapped
            // even if its key was absent, so a result without crid gives a wrapper holding null.
            if (result.value == null) {
                creativeId = MaybeValue.empty();
            } else {
                final String v = parseCreativeId(result.value);
                creativeId = new MaybeValue<>(v);
            }

            MaybeValue<String> adNetworkId;
            if (result.value == null) {
                adNetworkId = MaybeValue.empty();
            } else {
                final String v = parseAdNetworkId(result.value);
                adNetworkId = new MaybeValue<>(v);
            }

            MaybeValue<String> dspId;
            if (result.value == null) {
                dspId = MaybeValue.empty();
            } else {
                final String v = parseDspId(result.value);
                dspId = new MaybeValue<>(v);
            }

            MaybeValue<String> seat;
            if (result.value == null) {
                seat = MaybeValue.empty();
            } else {
                final String v = parseSeat(result.value);
                seat = new MaybeValue<>(v);
            }

            return new ResponseResult(ad, admPayload, beaconUrl, creativeParams, landingUrl, scheduleId, trackers, nativeAd, vastXML, creativeId, adNetworkId, dspId, seat);
        } catch (final JSONException e) {
            throw ResponseParserException.invalidJSON(e);
        }
    }

    @Override
    public String toString() {
        // Plain string fields append .value directly, which StringBuilder renders as "null" when
        // missing. Nested objects go through ValueAppender, which does the same and then appends
        // the separator.
        final StringBuilder data = new StringBuilder("{\n")
                .append("  ad: ").append(this.ad.value).append(",\n")
                .append("  admPayload: ").append(this.admPayload.value).append(",\n")
                .append("  beaconUrl: ").append(this.beaconUrl.value).append(",\n")
                .append("  creativeParams: ");
        ValueAppender.appendValue(this.creativeParams, data, ",\n")
                .append("  landingUrl: ").append(this.landingUrl.value).append(",\n")
                .append("  scheduleId: ").append(this.scheduleId.value).append(",\n")
                .append("  trackers: ");
        ValueAppender.appendValue(this.trackers, data, ",\n")
                .append("  nativeAd: ");
        ValueAppender.appendValue(this.nativeAd, data, ",\n")
                .append("  vastXML: ").append(this.vastXML.value).append(",\n")
                .append("  creativeId: ").append(this.creativeId.value).append(",\n")
                .append("  adNetworkId: ").append(this.adNetworkId.value).append(",\n")
                .append("  dspId: ").append(this.dspId.value).append(",\n")
                .append("  seat: ").append(this.seat.value).append("\n")
                .append('}');
        return data.toString();
    }
}
