/*
 * Groups one creative's id and sequence strings with its optional linear, non-linear and companion
 * parts, copied by reference from a CreativeBuilder whose fields all start null.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class Creative implements Serializable {

    public final String adId;
    public final String sequence;
    public final LinearAd linear;
    public final NonLinearAd nonLinear;
    public final CompanionAds companionAds;

    /**
     * Unlike the list-holding types, nothing is copied here: the parts are the same objects the
     * builder holds.
     */
    public Creative(CreativeBuilder builder) {
        adId = builder.adId;
        sequence = builder.sequence;
        linear = builder.linear;
        nonLinear = builder.nonLinear;
        companionAds = builder.companionAds;
    }

    /**
     * Null-safe on all five fields, so a creative with only a linear part equals another only if
     * both also have null nonLinear and companionAds.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Creative creative = (Creative) obj;
        return Objects.equals(adId, creative.adId) &&
                Objects.equals(sequence, creative.sequence) &&
                Objects.equals(linear, creative.linear) &&
                Objects.equals(nonLinear, creative.nonLinear) &&
                Objects.equals(companionAds, creative.companionAds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId, sequence, linear, nonLinear, companionAds);
    }

    @Override
    public String toString() {
        return "Creative{" +
                "adId='" + adId + '\'' +
                ", sequence='" + sequence + '\'' +
                ", linear=" + linear +
                ", nonLinear=" + nonLinear +
                ", companionAds=" + companionAds +
                '}';
    }

    /**
     * No constructor is declared, so the implicit no-argument one is used.
     */
    public static final class CreativeBuilder {
        public String adId;
        public String sequence;
        public LinearAd linear;
        public NonLinearAd nonLinear;
        public CompanionAds companionAds;
    }
}
