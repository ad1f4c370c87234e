/*
 * Parses the top-level ad response JSON into a Response holding a location id, display type,
 * device ids, optional location parameters, rotation interval, SDK type and one result.
 * Response.fromJSON unwraps the MaybeValue and reads each part with defaults. It hands rotation to
 * RotationInterval.fromJSON and the result to ResponseResult.fromJSON, both given the same
 * top-level object. Missing scalar fields fall back to defaults and a broken "ids" object degrades
 * to empty strings, while a malformed "location_params" throws ResponseParserException.
 */
package com.socdm.d.adgeneration.adresponse;

import androidx.appcompat.app.BooleanConcat;

import app.dispatch2.StringConcat;

import app.ui.lambda.StringJoiner;

import com.fennoria.core_compose.ThemeColorAndTextUtil;

import java.util.ArrayList;
import java.util.List;

import maybe.MaybeValue;

import org.json.JSONException;
import org.json.JSONObject;

public final class Response {

    /**
     * Identifier strings from the "ids" object. fromJSON uses an empty string for any that is
     * absent.
     */
    public static final class IDs {

        public final String anid;
        public final String diid;
        public final String idfa;
        public final String soc;

        public IDs(String anid, String diid, String idfa, String soc) {
            this.anid = anid;
            this.diid = diid;
            this.idfa = idfa;
            this.soc = soc;
        }

        public String toString() {
            return StringConcat.concat(new StringBuilder()
                    .append("{\n")
                    .append("  anid: ").append(anid)
                    .append(",\n  diid: ").append(diid)
                    .append(",\n  idfa: ").append(idfa)
                    .append(",\n  soc: "), soc, "\n}");
        }
    }

    public static final class LocationParams {

        public static final class Option {

            public static final class NativeAdOption {

                public final boolean includedTemplate;

                /**
                 * An empty MaybeValue or one holding null both give false. Otherwise the held
                 * value must be a Boolean for the cast to succeed.
                 */
                public NativeAdOption(MaybeValue included_template) {
                    Object value = included_template.value;
                    this.includedTemplate = (Boolean)(value != null ? value : Boolean.FALSE);
                }

                public String toString() {
                    return BooleanConcat.concat(" }", new StringBuilder("{ includedTemplate: "), includedTemplate);
                }
            }

            public static final class OpenMeasurementOption {

                public final boolean enableWebViewDisplay;

                /**
                 * Same defaulting rule as NativeAdOption: no held value means false.
                 */
                public OpenMeasurementOption(MaybeValue enable_window_display) {
                    Object value = enable_window_display.value;
                    this.enableWebViewDisplay = (Boolean)(value != null ? value : Boolean.FALSE);
                }

                public String toString() {
                    return BooleanConcat.concat(" }", new StringBuilder("{ enableWebViewDisplay: "), enableWebViewDisplay);
                }
            }

            /**
             * Each is empty when its key is absent from the "option" object.
             */
            public final MaybeValue nativeAd;
            public final MaybeValue openMeasurement;

            public Option(MaybeValue native_ad, MaybeValue open_measurement) {
                this.nativeAd = native_ad;
                this.openMeasurement = open_measurement;
            }

            public String toString() {
                StringBuilder output = new StringBuilder()
                        .append("{\n")
                        .append("  nativeAd: ");

                return ThemeColorAndTextUtil.concat(
                        ValueAppender.appendValue(nativeAd, output, ",\n  openMeasurement: "),
                        openMeasurement.value,
                        "\n}"
                );
            }
        }

        public final Option option;

        public LocationParams(Option option) {
            this.option = option;
        }

        public String toString() {
            return new StringBuilder()
                    .append("{ option: ")
                    .append(option)
                    .append(" }")
                    .toString();
        }
    }

    public final String locationId;
    public final int displayType;
    public final IDs ids;
    public final MaybeValue locationParams;
    /**
     * fromJSON always puts exactly one ResponseResult here. The list is copied on the way in and
     * on the way out.
     */
    private final ArrayList results;
    public List getResults() {
        return new ArrayList(results);
    }

    public final RotationInterval rotation;
    public final int sdkType;

    public Response(
            String locationId,
            int displayType,
            IDs ids,
            MaybeValue locationParams,
            List results,
            RotationInterval rotation,
            int sdkType
    ) {
        this.locationId = locationId;
        this.displayType = displayType;
        this.ids = ids;
        this.locationParams = locationParams;
        this.results = new ArrayList(results);
        this.rotation = rotation;
        this.sdkType = sdkType;
    }

    /**
     * The wrapped value must be a JSONObject. An empty MaybeValue is reported as invalidJSON with
     * the NoValueException as cause.
     */
    public static Response fromJSON(MaybeValue object) throws ResponseParserException {
        final JSONObject json;

        try {
            json = (JSONObject)object.getOrThrow();

        } catch (MaybeValue.NoValueException e) {
            throw ResponseParserException.invalidJSON(e);
        }

        // Defaults are "" for locationid and 0 for displaytype, and later 0 for sdktype.
        final String locationId = json.optString("locationid", "");
        final int displayType = json.optInt("displaytype", 0);

        IDs ids;

        // ids never fails the parse: a missing "ids", or one that is not an object, gives four
        // empty strings.
        try {
            if (json.has("ids")) {
                JSONObject ids_json = json.getJSONObject("ids");

                String anid = ids_json.optString("anid", "");
                String diid = ids_json.optString("diid", "");
                String idfa = ids_json.optString("idfa", "");
                String soc = ids_json.optString("soc", "");

                ids = new IDs(anid, diid, idfa, soc);

            } else {
                ids = new IDs("", "", "", "");
            }

        } catch (JSONException e) {
            ids = new IDs("", "", "", "");
        }

        final MaybeValue locationParams;

        // A present JSON null counts as absent and gives an empty locationParams. Once present, it
        // must be an object containing "option", or keyNotFound("location_params.option") is
        // thrown. That is not a JSONException, so it passes straight through the catch below.
        if (json.has("location_params") && !json.isNull("location_params")) {

            final LocationParams location_params;

            try {
                if (!json.has("location_params")) {
                    throw ResponseParserException.keyNotFound("location_params");
                }

                JSONObject location_params_json = json.getJSONObject("location_params");

                if (!location_params_json.has("option")) {
                    throw ResponseParserException.keyNotFound("location_params.option");
                }

                JSONObject option_json = location_params_json.getJSONObject("option");

                MaybeValue native_ad;
                {
                    if (option_json.has("native_ad")) {
                        JSONObject native_ad_json = option_json.getJSONObject("native_ad");

                        MaybeValue included_template;
                        {
                            if (native_ad_json.has("included_template")) {
                                // getBoolean throws for a value it can't read as a boolean. That
                                // surfaces as invalidJSON for the whole response, and the same
                                // holds for enable_webView_display below.
                                Boolean v = native_ad_json.getBoolean("included_template");

                                included_template = new MaybeValue(v);

                            } else {
                                included_template = MaybeValue.empty();
                            }
                        }

                        final LocationParams.Option.NativeAdOption value = new LocationParams.Option.NativeAdOption(included_template);

                        native_ad = new MaybeValue(value);

                    } else {
                        native_ad = MaybeValue.empty();
                    }
                }

                MaybeValue open_measurement;
                {
                    if (option_json.has("open_measurement")) {
                        JSONObject open_measurement_json = option_json.getJSONObject("open_measurement");

                        MaybeValue enable_webView_display;
                        {
                            if (open_measurement_json.has("enable_webView_display")) {
                                Boolean v = open_measurement_json.getBoolean("enable_webView_display");

                                enable_webView_display = new MaybeValue(v);

                            } else {
                                enable_webView_display = MaybeValue.empty();
                            }
                        }

                        final LocationParams.Option.OpenMeasurementOption value = new LocationParams.Option.OpenMeasurementOption(enable_webView_display);

                        open_measurement = new MaybeValue(value);

                    } else {
                        open_measurement = MaybeValue.empty();
                    }
                }

                location_params = new LocationParams(new LocationParams.Option(native_ad, open_measurement));

            } catch (JSONException e) {
                throw ResponseParserException.invalidJSON(e);
            }

            locationParams = new MaybeValue(location_params);

        } else {
            locationParams = MaybeValue.empty();
        }

        // Rotation, sdktype and the result are all read from the top-level object, not from a
        // nested key.
        RotationInterval rotationInterval = RotationInterval.fromJSON(json);

        int sdkType = json.optInt("sdktype", 0);

        final ResponseResult response_result = ResponseResult.fromJSON(json);

        final ArrayList results = new ArrayList();
        results.add(response_result);

        return new Response(locationId, displayType, ids, locationParams, results, rotationInterval, sdkType);
    }

    public String toString() {
        StringBuilder output = new StringBuilder()
                .append("{\n")
                .append("  locationId: ").append(locationId)
                .append(",\n  displayType: ").append(displayType)
                .append(",\n  ids: ").append(ids)
                .append(",\n  locationParams: ");

        return StringJoiner.concat(
                sdkType,
                "\n}",
                ValueAppender.appendValue(locationParams, output, ",\n  results: ").append(results)
                        .append(",\n  rotation: ").append(rotation)
                        .append(",\n  sdkType: ")
        );
    }

}
