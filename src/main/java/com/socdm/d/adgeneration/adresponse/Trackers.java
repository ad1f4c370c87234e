/*
 * Parses the trackers section of an ad response into tracking rules. These are an optional
 * impression condition and expiry, area-time rules, impression URLs, and two deprecated
 * viewability URL lists. Trackers.fromJSON takes the parent object, fails with keyNotFound if
 * trackers is absent, and builds each part from its own key, with the nested types' constructors
 * clamping the numbers. A missing optional key becomes an empty wrapper or an empty list, while a
 * present key with the wrong JSON type raises a JSONException that becomes invalidJSON. Lists are
 * copied when stored and by every getter, so changes to a returned list never reach the stored
 * one.
 */
package com.socdm.d.adgeneration.adresponse;

import util.MaybeValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Trackers {

    public final MaybeValue<ImpCondition> impCondition;
    public final MaybeValue<ImpExpire> impExpire;
    private final ArrayList<AreaTime> areaTimes;
    public final Imp imp;
    @Deprecated
    public final MaybeValue<ViewableImp> viewableImp;
    @Deprecated
    public final MaybeValue<ViewableMeasured> viewableMeasured;

    /**
     * The areaTime list is copied, so later changes to the caller's list do not affect this
     * object. The other arguments are stored as given.
     */
    public Trackers(final MaybeValue<ImpCondition> impCondition,
                    final MaybeValue<ImpExpire> impExpire,
                    final List<AreaTime> areaTime,
                    final Imp imp,
                    final MaybeValue<ViewableImp> viewableImp,
                    final MaybeValue<ViewableMeasured> viewableMeasured) {
        this.impCondition = impCondition;
        this.impExpire = impExpire;
        this.areaTimes = new ArrayList<>(areaTime);
        this.imp = imp;
        this.viewableImp = viewableImp;
        this.viewableMeasured = viewableMeasured;
    }

    public static Trackers fromJSON(final JSONObject json) throws ResponseParserException {
        try {
            // Expects the parent object, not the trackers section itself. ResponseResult.fromJSON
            // checks this key before calling, so from there this branch is not reached.
            if (!json.has("trackers")) {
                throw ResponseParserException.keyNotFound("trackers");
            }

            final JSONObject trackers = json.getJSONObject("trackers");

            MaybeValue<ImpCondition> impCondition;
            {
                if (trackers.has("impcondition")) {
                    // ImpCondition.fromJSON also takes the enclosing object, reads impcondition
                    // again and requires both area and ms inside it.
                    final ImpCondition v = ImpCondition.fromJSON(trackers);
                    impCondition = new MaybeValue<>(v);
                } else {
                    impCondition = MaybeValue.empty();
                }
            }

            MaybeValue<ImpExpire> impExpire;
            {
                if (trackers.has("impexpirems")) {
                    // getLong fails on a non-numeric value. A negative number is clamped to 0 by
                    // ImpExpire.
                    final long v = trackers.getLong("impexpirems");
                    impExpire = new MaybeValue<>(new ImpExpire(v));
                } else {
                    impExpire = MaybeValue.empty();
                }
            }

            final ArrayList<AreaTime> areaTime = new ArrayList<>();
            {
                if (trackers.has("areatime")) {
                    final JSONArray areatime = trackers.getJSONArray("areatime");
                    // Each entry becomes an AreaTime even when it has only urls. A missing area or
                    // ms makes that entry a load trigger.
                    for (int i = 0; i < areatime.length(); ++i) {
                        final JSONObject at = areatime.getJSONObject(i);

                        final MaybeValue<Double> area;
                        {
                            if (at.has("area")) {
                                final Double v = at.getDouble("area");
                                area = new MaybeValue<>(v);
                            } else {
                                area = MaybeValue.empty();
                            }
                        }

                        final MaybeValue<Long> ms;
                        {
                            if (at.has("ms")) {
                                final long v = at.getLong("ms");
                                ms = new MaybeValue<>(v);
                            } else {
                                ms = MaybeValue.empty();
                            }
                        }

                        final ArrayList<String> urls = new ArrayList<>();
                        {
                            if (at.has("urls")) {
                                final JSONArray urlsA = at.getJSONArray("urls");
                                for (int j = 0; j < urlsA.length(); ++j) {
                                    final String u = urlsA.getString(j);
                                    urls.add(u);
                                }
                            }
                        }

                        areaTime.add(new AreaTime(area, ms, urls));
                    }
                }
            }

            final Imp imp;
            {
                // Imp is built whether or not the imp key exists, with an empty list when it is
                // absent, so a parsed Trackers always has an Imp.
                final ArrayList<String> urls = new ArrayList<>();
                if (trackers.has("imp")) {
                    final JSONArray impA = trackers.getJSONArray("imp");
                    for (int i = 0; i < impA.length(); ++i) {
                        final String url = impA.getString(i);
                        urls.add(url);
                    }
                }
                imp = new Imp(new MaybeValue<>(urls));
            }

            MaybeValue<ViewableImp> viewableImp;
            {
                if (trackers.has("viewable_imp")) {
                    // The two deprecated URL lists are present only when their key exists, unlike
                    // imp, which falls back to an empty list.
                    final JSONArray urlsA = trackers.getJSONArray("viewable_imp");
                    final ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < urlsA.length(); ++i) {
                        final String u = urlsA.getString(i);
                        urls.add(u);
                    }
                    final ViewableImp v = new ViewableImp(urls);
                    viewableImp = new MaybeValue<>(v);
                } else {
                    viewableImp = MaybeValue.empty();
                }
            }

            MaybeValue<ViewableMeasured> viewableMeasured;
            {
                if (trackers.has("viewable_measured")) {
                    final JSONArray urlsA = trackers.getJSONArray("viewable_measured");
                    final ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < urlsA.length(); ++i) {
                        final String u = urlsA.getString(i);
                        urls.add(u);
                    }
                    final ViewableMeasured v = new ViewableMeasured(urls);
                    viewableMeasured = new MaybeValue<>(v);
                } else {
                    viewableMeasured = MaybeValue.empty();
                }
            }

            return new Trackers(impCondition, impExpire, areaTime, imp, viewableImp, viewableMeasured);
        } catch (final JSONException e) {
            throw ResponseParserException.invalidJSON(e);
        }
    }

    /**
     * Returns a fresh copy on each call; edits to it do not reach this object.
     */
    public List<AreaTime> getAreaTime() {
        return new ArrayList<>(this.areaTimes);
    }

    @Override
    public String toString() {
        final StringBuilder data = new StringBuilder("{\n")
                .append("  impCondition: ");
        // areaTime and imp print through their own toString, and the optional parts go through
        // ValueAppender. The last part ends with a plain newline before the closing brace.
        ValueAppender.appendValue(this.impCondition, data, ",\n")
                .append("  impExpire: ");
        ValueAppender.appendValue(this.impExpire, data, ",\n")
                .append("  areaTime: ").append(this.areaTimes).append(",\n")
                .append("  imp: ").append(this.imp).append(",\n")
                .append("  viewableImp: ");
        ValueAppender.appendValue(this.viewableImp, data, ",\n")
                .append("  viewableMeasured: ");
        ValueAppender.appendValue(this.viewableMeasured, data, "\n")
                .append('}');
        return data.toString();
    }

    public static final class ImpCondition {
        // area: 0 - 1.0
        public final double area;
        // ms: 0 - Long.MAX_VALUE
        public final long ms;

        public ImpCondition(final double area, final long ms) {
            // Clamps rather than rejects: area 1.2 becomes 1.0, area -0.3 becomes 0, and ms -5
            // becomes 0.
            this.area = Math.min(Math.max(area, 0), 1.0);
            this.ms = Math.max(ms, 0);
        }

        public static ImpCondition fromJSON(final JSONObject json) throws ResponseParserException {
            try {
                // Takes the enclosing trackers object. Both inner keys are required, so an
                // impcondition holding only area 0.5 fails with keyNotFound("impcondition.ms").
                if (!json.has("impcondition")) {
                    throw ResponseParserException.keyNotFound("impcondition");
                }
                {
                    final JSONObject impcondition = json.getJSONObject("impcondition");

                    if (!impcondition.has("area")) {
                        throw ResponseParserException.keyNotFound("impcondition.area");
                    }

                    if (!impcondition.has("ms")) {
                        throw ResponseParserException.keyNotFound("impcondition.ms");
                    }
                    final double area = impcondition.getDouble("area");
                    final long ms = impcondition.getLong("ms");

                    return new ImpCondition(area, ms);
                }
            } catch (final JSONException e) {
                throw ResponseParserException.invalidJSON(e);
            }
        }

        @Override
        public String toString() {
            final StringBuilder data = new StringBuilder("{ area: ").append(this.area)
                    .append(", ms: ").append(this.ms).append(" }");
            return data.toString();
        }
    }

    public static final class ImpExpire {
        // ms: 0 - Long.MAX_VALUE
        public final long inMilliseconds;

        public ImpExpire(final long ms) {
            // A negative expiry is stored as 0.
            this.inMilliseconds = Math.max(ms, 0);
        }

        @Override
        public String toString() {
            return String.valueOf(this.inMilliseconds);
        }
    }

    public static final class AreaTime {
        // area: 0 - 1.0
        public final MaybeValue<Double> area;
        // ms: 0 - Long.MAX_VALUE
        public final MaybeValue<Long> ms;
        private final ArrayList<String> urls;

        /**
         * A wrapper that is present but holds null is also dropped. Example: area 0.5 with no ms
         * leaves both fields empty, while area 1.7 with ms -20 keeps area 1.0 and ms 0.
         */
        public AreaTime(final MaybeValue<Double> area, final MaybeValue<Long> ms, final List<String> urls) {
            // area and ms are kept only when both are present
            MaybeValue<Double> a;
            if (!area.isPresent() || !ms.isPresent()) {
                a = MaybeValue.empty();
            } else {
                if (area.value == null) {
                    a = MaybeValue.empty();
                } else {
                    final Double a0 = clampArea(area.value);
                    a = new MaybeValue<>(a0);
                }
            }
            this.area = a;

            MaybeValue<Long> m;
            // Mirrors the area check. One field can be filled while the other is empty only when a
            // present wrapper holds null.
            if (!ms.isPresent() || !area.isPresent()) {
                m = MaybeValue.empty();
            } else {
                if (ms.value == null) {
                    m = MaybeValue.empty();
                } else {
                    final Long m0 = clampMs(ms.value);
                    m = new MaybeValue<>(m0);
                }
            }
            this.ms = m;

            this.urls = new ArrayList<>(urls);
        }

        /**
         * Both helpers are called only after the null checks above, so the unboxing here never
         * sees null.
         */
        private static Double clampArea(final Double area) {
            return Math.min(Math.max(area, 0), 1.0);
        }

        private static Long clampMs(final Long ms) {
            return Math.max(ms, 0);
        }

        public List<String> getUrls() {
            return new ArrayList<>(this.urls);
        }

        /**
         * True when either value is missing. An areatime entry that gave only urls, or only one of
         * area and ms, is reported this way.
         */
        public boolean isLoadTrigger() {
            return this.area.isEmpty() || this.ms.isEmpty();
        }

        @Override
        public String toString() {
            final StringBuilder data = new StringBuilder("{ area: ");
            // A missing area or ms prints as null.
            ValueAppender.appendValue(this.area, data, ", ms: ");
            ValueAppender.appendValue(this.ms, data, ", urls: ").append(this.urls).append(" }");
            return data.toString();
        }
    }

    public static final class Imp {
        private final ArrayList<String> urls;

        public Imp(final MaybeValue<List<String>> urls) {
            final ArrayList<String> empty = new ArrayList<>();
            // A wrapper holding null yields an empty list. Trackers.fromJSON always passes a
            // filled list.
            final List<String> u = (urls.value != null) ? urls.value : empty;
            this.urls = new ArrayList<>(u);
        }

        public List<String> getUrls() {
            return new ArrayList<>(this.urls);
        }

        @Override
        public String toString() {
            return this.urls.toString();
        }
    }

    @Deprecated
    public static final class ViewableImp {
        private final ArrayList<String> urls;

        public ViewableImp(final List<String> urls) {
            this.urls = new ArrayList<>(urls);
        }

        public List<String> getUrls() {
            return new ArrayList<>(this.urls);
        }

        @Override
        public String toString() {
            return this.urls.toString();
        }
    }

    @Deprecated
    public static final class ViewableMeasured {
        private final ArrayList<String> urls;

        public ViewableMeasured(final List<String> urls) {
            this.urls = new ArrayList<>(urls);
        }

        public List<String> getUrls() {
            return new ArrayList<>(this.urls);
        }

        @Override
        public String toString() {
            return this.urls.toString();
        }
    }
}
