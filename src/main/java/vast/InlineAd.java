/*
 * Represents an inline ad: the ad system, title and description plus three lists for creatives,
 * impression tags and error entries. An InlineAdBuilder collects these, and the constructor copies
 * the scalars and takes a shallow snapshot of each list. Equality and hashing cover all six
 * fields, with lists compared in order.
 */
package vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class InlineAd implements Serializable {

    public final AdSystem adSystem;
    public final String adTitle;
    public final String description;
    public final ArrayList creatives;
    public final ArrayList impressions;
    public final ArrayList errors;

    public InlineAd(InlineAdBuilder builder) {
        adSystem = builder.adSystem;
        adTitle = builder.adTitle;
        description = builder.description;
        // Each list is copied so later additions to the builder do not leak into this ad; the list
        // elements are still shared.
        creatives = new ArrayList<>(builder.creatives);
        impressions = new ArrayList<>(builder.impressions);
        errors = new ArrayList<>(builder.errors);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        InlineAd inlineAd = (InlineAd) obj;
        // Because lists compare in order, two ads holding the same creatives in a different order
        // are not equal.
        return Objects.equals(adSystem, inlineAd.adSystem) &&
                Objects.equals(adTitle, inlineAd.adTitle) &&
                Objects.equals(description, inlineAd.description) &&
                Objects.equals(creatives, inlineAd.creatives) &&
                Objects.equals(impressions, inlineAd.impressions) &&
                Objects.equals(errors, inlineAd.errors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adSystem, adTitle, description, creatives, impressions, errors);
    }

    @Override
    public String toString() {
        return "InLine{" +
                "adSystem=" + adSystem +
                ", adTitle='" + adTitle + '\'' +
                ", description='" + description + '\'' +
                ", creatives=" + creatives +
                ", impressions=" + impressions +
                ", errors=" + errors +
                '}';
    }

    public static final class InlineAdBuilder {
        public AdSystem adSystem;
        public String adTitle;
        public String description;
        /**
         * The list references are final but the lists are mutable, so the builder is filled in
         * place.
         */
        public final ArrayList creatives = new ArrayList();
        public final ArrayList impressions = new ArrayList();
        public final ArrayList errors = new ArrayList();

        public InlineAdBuilder() {
        }
    }
}
