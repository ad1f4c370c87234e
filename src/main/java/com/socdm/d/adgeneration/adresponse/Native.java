/*
 * Parses the native-ad part of an ad response JSON into immutable value objects. Native.fromJSON
 * picks the "native_ad" or "native" object, passes each element of "assets" to Asset.parse and
 * "link" to Link.parse, and copies the tracker arrays. Asset.parse reads the numeric "id", maps it
 * to an AssetID and, depending on the id, delegates to Title, Image or NativeData parse or reads a
 * Video inline. Nested parsers report a missing key or a JSONException by returning
 * MaybeValue.empty() instead of throwing, so a bad asset or link is dropped while the rest
 * survives. In this file only Native.fromJSON raises ResponseParserException.
 */
package com.socdm.d.adgeneration.adresponse;

import app.dispatch2.StringConcat;

import com.fennoria.core_compose.ThemeColorAndTextUtil;

import java.util.ArrayList;
import java.util.List;

import maybe.MaybeValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Native {
    public static final class Asset {

        /**
         * Numeric asset ids as they appear in an asset's "id" field. 1 to 7 are contiguous and the
         * rest start at 501, so lookup goes by the stored value, not by ordinal.
         */
        public enum AssetID {
            TITLE(1),
            MAIN_IMAGE(2),
            ICON_IMAGE(3),
            SPONSORED(4),
            DESC(5),
            CTA_TEXT(6),
            VIDEO(7),
            ACCOMPANYING_TEXT(501),
            OPT_OUT_URL(502),
            ICON_URL(503);

            public final int value;

            AssetID(int value) {
                this.value = value;
            }

            /**
             * Scans every constant in turn. An id with no matching constant, such as 8 or 500,
             * yields an empty MaybeValue, and Asset.parse then drops that asset.
             */
            public static MaybeValue fromValue(int value) {
                for (AssetID asset_id: values()) {
                    if (asset_id.value == value) {
                        return new MaybeValue(asset_id);
                    }
                }

                return MaybeValue.empty();
            }
        }

        /**
         * Image payload for MAIN_IMAGE and ICON_IMAGE assets. ext keeps the raw "ext" JSON value
         * untyped.
         */
        public static final class Image {

            public final int height;
            public final int width;
            public final String url;
            public final MaybeValue ext;

            /**
             * Takes height before width, in the same h, w order that parse reads them.
             */
            public Image(
                    int h,
                    int w,
                    String url,
                    MaybeValue ext
            ) {
                this.height = h;
                this.width = w;
                this.url = url;
                this.ext = ext;
            }

            public static MaybeValue parse(JSONObject object) {
                try {
                    // All three of h, w and url must be present, or the result is empty without an
                    // exception. A present but unreadable h or w raises JSONException, which the
                    // catch below also turns into empty.
                    if (!object.has("h") || !object.has("w") || !object.has("url")) {
                        return MaybeValue.empty();
                    }

                    int h = object.getInt("h");
                    int w = object.getInt("w");
                    String url = object.getString("url");

                    // ext is optional and is kept as whatever JSON value it holds, whether object,
                    // array, string or number.
                    MaybeValue ext = object.has("ext") ? new MaybeValue(object.get("ext")) : MaybeValue.empty();

                    return new MaybeValue(new Image(h, w, url, ext));

                } catch (JSONException e) {
                    return MaybeValue.empty();
                }
            }

            public String toString() {
                StringBuilder output = new StringBuilder();

                output.append("{\n  height: ").append(height)
                        .append(",\n  width: ").append(width)
                        .append(",\n  url: ").append(url)
                        .append(",\n  ext: ");

                return ThemeColorAndTextUtil.concat(output, ext.value, "\n}");
            }
        }

        /**
         * Text payload for TITLE assets. Only "text" is required.
         */
        public static final class Title {

            public final String text;
            public final MaybeValue ext;

            public Title(String text, MaybeValue ext) {
                this.text = text;
                this.ext = ext;
            }

            public static MaybeValue parse(JSONObject object) {
                try {
                    if (!object.has("text")) {
                        return MaybeValue.empty();
                    }

                    String text = object.getString("text");
                    MaybeValue ext = object.has("ext") ? new MaybeValue(object.get("ext")) : MaybeValue.empty();
                    return new MaybeValue(new Title(text, ext));

                } catch (JSONException e) {
                    return MaybeValue.empty();
                }
            }

            public String toString() {
                return ThemeColorAndTextUtil.concat(
                    new StringBuilder()
                            .append("{\n")
                            .append("  text: ").append(text)
                            .append(",\n  ext: "),
                    ext.value,
                    "\n}"
                );
            }
        }

        /**
         * Payload shared by six asset ids: SPONSORED, DESC, CTA_TEXT, ACCOMPANYING_TEXT,
         * OPT_OUT_URL and ICON_URL. "value" is required, while "label" and "ext" are optional.
         */
        public static final class NativeData {

            public final String value;
            public final MaybeValue label;
            public final MaybeValue ext;

            public NativeData(String value, MaybeValue label, MaybeValue ext) {
                this.value = value;
                this.label = label;
                this.ext = ext;
            }

            public static MaybeValue parse(JSONObject object) {
                try {
                    if (!object.has("value")) {
                        return MaybeValue.empty();
                    }

                    String value = object.getString("value");

                    // optString with a null default means a missing label gives a MaybeValue built
                    // around null, not MaybeValue.empty(). toString casts that held value to
                    // String.
                    MaybeValue label = new MaybeValue(object.optString("label", null));

                    MaybeValue ext = object.has("ext") ? new MaybeValue(object.get("ext")) : MaybeValue.empty();

                    return new MaybeValue(new NativeData(value, label, ext));

                } catch (JSONException e) {
                    return MaybeValue.empty();
                }
            }

            public String toString() {
                StringBuilder output = new StringBuilder();

                output.append("{\n  value: ").append(value)
                        .append(",\n  label: ").append((String)label.value)
                        .append(",\n  ext: ");

                return ThemeColorAndTextUtil.concat(output, ext.value, "\n}");
            }
        }

        /**
         * VIDEO payload holding only the "vasttag" string. It has no parse method, because
         * Asset.parse builds it inline.
         */
        public static final class Video {

            public final String vasttag;

            public Video(String vasttag) {
                this.vasttag = vasttag;
            }

            public String toString() {
                return StringConcat.concat(new StringBuilder("{\n  vasttag: "), vasttag, "\n}");
            }
        }

        /**
         * Turns one element of the "assets" array into an Asset with exactly one payload field
         * filled, chosen by the id. A missing id, unknown id, missing payload key, failed payload
         * parse or JSONException all yield empty. Example:
         * {"id":3,"img":{"h":50,"w":50,"url":"u"}} maps to ICON_IMAGE and fills image.
         * {"id":3,"title":{"text":"t"}} gives empty, because id 3 only looks at "img".
         */
        public static MaybeValue parse(JSONObject object) {
            try {
                if (!object.has("id")) {
                    return MaybeValue.empty();
                }

                MaybeValue asset_id = AssetID.fromValue(object.getInt("id"));

                if (asset_id.isEmpty()) {
                    return MaybeValue.empty();
                }

                AssetID id = (AssetID)asset_id.value;

                if (id == null) {
                    return MaybeValue.empty();
                }

                // Each case returns on success and otherwise breaks to the shared empty return
                // below. A new AssetID constant with no case here always parses to empty.
                switch (id) {

                    case TITLE: {
                        if (object.has("title")) {
                            MaybeValue title = Title.parse(object.getJSONObject("title"));

                            if (title.isPresent()) {

                                final Asset value = new Asset(
                                    id, title,
                                    MaybeValue.empty(), MaybeValue.empty(), MaybeValue.empty());

                                return new MaybeValue(value);
                            }
                        }

                        break;
                    }

                    // Both image ids read the same "img" key; the stored id is what tells a main
                    // image from an icon.
                    case MAIN_IMAGE:
                    case ICON_IMAGE: {
                        if (object.has("img")) {
                            MaybeValue image = Image.parse(object.getJSONObject("img"));

                            if (image.isPresent()) {

                                final Asset value = new Asset(
                                        id, MaybeValue.empty(),
                                        image, MaybeValue.empty(), MaybeValue.empty());

                                return new MaybeValue(value);
                            }
                        }

                        break;
                    }

                    case SPONSORED:
                    case DESC:
                    case CTA_TEXT:
                    case ACCOMPANYING_TEXT:
                    case OPT_OUT_URL:
                    case ICON_URL: {
                        if (object.has("data")) {
                            MaybeValue data = NativeData.parse(object.getJSONObject("data"));

                            if (data.isPresent()) {
                                final Asset value = new Asset(
                                        id, MaybeValue.empty(),
                                        MaybeValue.empty(), data, MaybeValue.empty());

                                return new MaybeValue(value);
                            }
                        }

                        break;
                    }

                    case VIDEO: {
                        if (object.has("video")) {
                            JSONObject video_object = object.getJSONObject("video");

                            MaybeValue video;

                            // Reading vasttag has its own try, so a JSONException there is handled
                            // like a missing key. Either way video stays empty and the asset is
                            // dropped.
                            try {
                                if (!video_object.has("vasttag")) {
                                    video = MaybeValue.empty();

                                } else {
                                    String vasttag = video_object.getString("vasttag");
                                    video = new MaybeValue(new Video(vasttag));
                                }

                            } catch (JSONException ignored) {
                                video = MaybeValue.empty();
                            }

                            if (video.isPresent()) {
                                final Asset value = new Asset(
                                        id, MaybeValue.empty(),
                                        MaybeValue.empty(), MaybeValue.empty(), video);

                                return new MaybeValue(value);
                            }
                        }

                        break;
                    }
                }

                return MaybeValue.empty();

            } catch (JSONException e) {
                return MaybeValue.empty();
            }
        }

        /**
         * When built by parse, exactly one of title, image, data and video is non-empty and the
         * other three are MaybeValue.empty(). The constructor itself does not check this.
         */
        public final AssetID id;
        public final MaybeValue title;
        public final MaybeValue image;
        public final MaybeValue data;
        public final MaybeValue video;

        public Asset(AssetID id, MaybeValue title, MaybeValue image, MaybeValue data, MaybeValue video) {
            this.id = id;
            this.title = title;
            this.image = image;
            this.data = data;
            this.video = video;
        }

        public String toString() {

            StringBuilder output = new StringBuilder();

            output.append("{\n  id: ").append(id)
                    .append(",\n  title: ");

            output = ValueAppender.appendValue(title, output, ",\n  image: ");

            output = ValueAppender.appendValue(image, output, ",\n  data: ");

            return ThemeColorAndTextUtil.concat(ValueAppender.appendValue(data, output, ",\n  video: "), video.value, "\n}");
        }
    }

    /**
     * Click-through target of the native ad, together with the trackers tied to it.
     */
    public static final class Link {

        public final String url;
        public final MaybeValue ext;
        public final MaybeValue clickTrackers;
        public final MaybeValue postClickTrackers;

        @Deprecated
        public final MaybeValue fallback;

        public Link(
                String url,
                MaybeValue ext,
                MaybeValue clickTrackers,
                MaybeValue postClickTrackers,
                MaybeValue fallback
        ) {
            this.url = url;
            this.ext = ext;
            this.clickTrackers = clickTrackers;
            this.postClickTrackers = postClickTrackers;
            this.fallback = fallback;
        }

        /**
         * Only "url" is required. Each tracker array becomes a list of strings, and an absent or
         * empty array both give MaybeValue.empty(), so callers cannot tell the two apart. Any
         * JSONException discards the whole link, for instance a "clicktrackers" value that is not
         * an array.
         */
        public static MaybeValue parse(JSONObject object) {
            try {
                if (!object.has("url")) {
                    return MaybeValue.empty();
                }

                String url = object.getString("url");

                MaybeValue ext = object.has("ext") ? new MaybeValue(object.get("ext")) : MaybeValue.empty();

                ArrayList<String> click_trackers = new ArrayList<>();

                if (object.has("clicktrackers")) {
                    JSONArray click_trackers_array = object.getJSONArray("clicktrackers");

                    for (int i = 0; i < click_trackers_array.length(); ++i) {
                        click_trackers.add(click_trackers_array.getString(i));
                    }
                }

                MaybeValue clickTrackers = click_trackers.isEmpty() ? MaybeValue.empty() : new MaybeValue(click_trackers);

                ArrayList<String> post_click_trackers = new ArrayList<>();

                // The key is read as "postClicktrackers" with a capital C, unlike "clicktrackers".
                // Any other spelling in the response leaves this list empty.
                if (object.has("postClicktrackers")) {
                    JSONArray post_click_trackers_array = object.getJSONArray("postClicktrackers");

                    for (int i = 0; i < post_click_trackers_array.length(); ++i) {
                        post_click_trackers.add(post_click_trackers_array.getString(i));
                    }
                }

                MaybeValue postClickTrackers = post_click_trackers.isEmpty() ? MaybeValue.empty() : new MaybeValue(post_click_trackers);

                // Same optString-with-null pattern as NativeData's label: a missing fallback is
                // wrapped as null, not as MaybeValue.empty().
                MaybeValue fallback = new MaybeValue(object.optString("fallback", null));

                return new MaybeValue(new Link(url, ext, clickTrackers, postClickTrackers, fallback));

            } catch (JSONException e) {
                return MaybeValue.empty();
            }
        }

        public String toString() {
            StringBuilder output = new StringBuilder()
                    .append("{\n")
                    .append("  url: ").append(url)
                    .append(",\n  ext: ");

            output = ValueAppender.appendValue(ext, output, ",\n  clickTrackers: ");

            output = ValueAppender.appendValue(clickTrackers, output, ",\n  postClickTrackers: ");

            return StringConcat.concat(ValueAppender.appendValue(postClickTrackers, output, ",\n  fallback: "), (String) fallback.value, "\n}");
        }
    }

    /**
     * Private and copied both in the constructor and in the getter, so callers can't change it
     * after construction. fromJSON fills it with Asset objects.
     */
    private final ArrayList assets;
    public List getAssets() {
        return new ArrayList<>(assets);
    }

    /**
     * Impression tracker strings read from "imptrackers", in array order.
     */
    private final ArrayList impTrackers;
    public List getImpTrackers() {
        return new ArrayList<>(impTrackers);
    }

    public final MaybeValue jsTracker;       /* <string> */

    /**
     * Raw JSON values taken from "eventtrackers" without any further parsing.
     */
    private final ArrayList eventTrackers;
    public List getEventTrackers() {
        return new ArrayList<>(eventTrackers);
    }

    public final MaybeValue link;            /* <Link> */
    /**
     * Defaults to 1 when "ver" is absent.
     */
    public final int ver;
    public final MaybeValue ext;

    public Native(
            List assets,
            List impTrackers,
            MaybeValue jsTracker,
            List eventTrackers,
            MaybeValue link,
            int ver,
            MaybeValue ext
    ) {
        this.assets = new ArrayList(assets);
        this.impTrackers = new ArrayList(impTrackers);
        this.jsTracker = jsTracker;
        this.eventTrackers = new ArrayList(eventTrackers);
        this.link = link;
        this.ver = ver;
        this.ext = ext;
    }

    /**
     * Reads the native section of a response. "native_ad" wins when both it and "native" exist,
     * and having neither throws keyNotFound("native_ad/native"). Unlike the nested parsers, a
     * JSONException here fails the whole call as invalidJSON. Examples are an "assets" element
     * that is not an object, or an "imptrackers" value that is not an array.
     */
    public static Native fromJSON(JSONObject object) throws ResponseParserException {
        try {
            final String native_key;

            if (object.has("native_ad")) {
                native_key = "native_ad";

            } else if (object.has("native")) {
                native_key = "native";

            } else {
                throw ResponseParserException.keyNotFound("native_ad/native");
            }

            JSONObject native_object = object.getJSONObject(native_key);

            int ver = native_object.optInt("ver", 1);

            List assets = new ArrayList();

            if (native_object.has("assets")) {
                JSONArray assets_array = native_object.getJSONArray("assets");

                for (int i = 0; i < assets_array.length(); ++i) {
                    final Object target = Asset.parse(assets_array.getJSONObject(i)).value;

                    // Assets whose parse came back without a value are skipped silently, so the
                    // list can be shorter than the JSON array. Three entries with ids 1, 99 and 2
                    // give two assets.
                    if (target != null) {
                        assets.add(target);
                    }
                }
            }

            ArrayList<String> imp_trackers = new ArrayList<>();

            if (native_object.has("imptrackers")) {
                JSONArray imp_trackers_array = native_object.getJSONArray("imptrackers");

                for (int i = 0; i < imp_trackers_array.length(); ++i) {
                    imp_trackers.add(imp_trackers_array.getString(i));
                }
            }

            MaybeValue jsTracker = new MaybeValue(native_object.optString("jstracker", null));

            ArrayList event_trackers = new ArrayList<>();

            if (native_object.has("eventtrackers")) {
                JSONArray event_trackers_array = native_object.getJSONArray("eventtrackers");

                for (int i = 0; i < event_trackers_array.length(); ++i) {
                    event_trackers.add(event_trackers_array.get(i));
                }
            }

            MaybeValue link;

            {
                link = native_object.has("link") ? Link.parse(native_object.getJSONObject("link")) : MaybeValue.empty();

                // A link that fails to parse is treated the same as no link and does not fail the
                // native ad.
                if (!link.isPresent()) {
                    link = MaybeValue.empty();
                }
            }

            MaybeValue ext = native_object.has("ext") ? new MaybeValue(native_object.get("ext")) : MaybeValue.empty();

            return new Native(assets, imp_trackers, jsTracker, event_trackers, link, ver, ext);

        } catch (JSONException e) {
            throw ResponseParserException.invalidJSON(e);
        }
    }

    public String toString() {
        StringBuilder output = new StringBuilder()
                .append("{\n")
                .append("  assets: ").append(assets)
                .append(",\n  impTrackers: ").append(impTrackers)
                .append(",\n  jsTracker: ").append((String)jsTracker.value)
                .append(",\n  eventTrackers: ").append(eventTrackers)
                .append(",\n  link: ");

        return ThemeColorAndTextUtil.concat(
            ValueAppender.appendValue(link, output, ",\n  ver: ")
                    .append(ver).append(",\n  ext: "),
            ext.value,
            "\n}"
        );
    }
}
