/*
 * Describes a non-linear ad: size and expanded size, scaling flags, a minimum suggested duration,
 * an API framework, up to three resource forms, a click-through value and a list of click-tracking
 * entries. A NonLinearAdBuilder with a no-argument constructor collects these, and the constructor
 * copies the thirteen fields, taking a shallow snapshot of the tracking list. Equality, hashing
 * and toString cover the same thirteen fields.
 */
package vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class NonLinearAd implements Serializable {

    /**
     * Unlike CompanionAd, width and height are optional here: the builder constructor sets
     * neither, so both may be null.
     */
    public final String width;
    public final String height;
    public final String expandedWidth;
    public final String expandedHeight;
    /**
     * Boxed Booleans keep three states, so null and false differ in equals and in the string form.
     */
    public final Boolean scalable;
    public final Boolean maintainAspectRatio;
    /**
     * Kept as the raw string; no duration parsing or range check happens here.
     */
    public final String minSuggestedDuration;
    public final String apiFramework;
    /**
     * Nothing enforces that only one of staticResource, iFrameResource and htmlResource is set;
     * any mix, including none, is accepted.
     */
    public final StaticResource staticResource;
    public final String iFrameResource;
    public final String htmlResource;
    public final String nonLinearClickThrough;
    public final ArrayList nonLinearClickTracking;

    public NonLinearAd(NonLinearAdBuilder builder) {
        width = builder.width;
        height = builder.height;
        expandedWidth = builder.expandedWidth;
        expandedHeight = builder.expandedHeight;
        scalable = builder.scalable;
        maintainAspectRatio = builder.maintainAspectRatio;
        minSuggestedDuration = builder.minSuggestedDuration;
        apiFramework = builder.apiFramework;
        staticResource = builder.staticResource;
        iFrameResource = builder.iFrameResource;
        htmlResource = builder.htmlResource;
        nonLinearClickThrough = builder.nonLinearClickThrough;
        // The copy isolates this ad from later additions to the builder's list; elements are
        // shared, not cloned.
        nonLinearClickTracking = new ArrayList(builder.nonLinearClickTracking);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NonLinearAd nonLinearAd = (NonLinearAd) obj;
        // Every comparison goes through Objects.equals, so unlike MediaFile no field must be
        // non-null for equals to succeed.
        return Objects.equals(width, nonLinearAd.width) &&
                Objects.equals(height, nonLinearAd.height) &&
                Objects.equals(expandedWidth, nonLinearAd.expandedWidth) &&
                Objects.equals(expandedHeight, nonLinearAd.expandedHeight) &&
                Objects.equals(scalable, nonLinearAd.scalable) &&
                Objects.equals(maintainAspectRatio, nonLinearAd.maintainAspectRatio) &&
                Objects.equals(minSuggestedDuration, nonLinearAd.minSuggestedDuration) &&
                Objects.equals(apiFramework, nonLinearAd.apiFramework) &&
                Objects.equals(staticResource, nonLinearAd.staticResource) &&
                Objects.equals(iFrameResource, nonLinearAd.iFrameResource) &&
                Objects.equals(htmlResource, nonLinearAd.htmlResource) &&
                Objects.equals(nonLinearClickThrough, nonLinearAd.nonLinearClickThrough) &&
                Objects.equals(nonLinearClickTracking, nonLinearAd.nonLinearClickTracking);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, expandedWidth, expandedHeight, scalable,
                            maintainAspectRatio, minSuggestedDuration, apiFramework, staticResource,
                            iFrameResource, htmlResource, nonLinearClickThrough, nonLinearClickTracking);
    }

    @Override
    public String toString() {
        // Strings are quoted, while the Booleans, the static resource and the list print unquoted
        // via their own toString.
        return "NonLinear{" +
                "width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", expandedWidth='" + expandedWidth + '\'' +
                ", expandedHeight='" + expandedHeight + '\'' +
                ", scalable=" + scalable +
                ", maintainAspectRatio=" + maintainAspectRatio +
                ", minSuggestedDuration='" + minSuggestedDuration + '\'' +
                ", apiFramework='" + apiFramework + '\'' +
                ", staticResource=" + staticResource +
                ", iFrameResource='" + iFrameResource + '\'' +
                ", htmlResource='" + htmlResource + '\'' +
                ", nonLinearClickThrough='" + nonLinearClickThrough + '\'' +
                ", nonLinearClickTracking=" + nonLinearClickTracking +
                '}';
    }

    public static final class NonLinearAdBuilder {
        public String width;
        public String height;
        public String expandedWidth;
        public String expandedHeight;
        public Boolean scalable;
        public Boolean maintainAspectRatio;
        public String minSuggestedDuration;
        public String apiFramework;
        public StaticResource staticResource;
        public String iFrameResource;
        public String htmlResource;
        public String nonLinearClickThrough;
        /**
         * Final and initially empty, so tracking entries are added to this list rather than
         * assigning a new one.
         */
        public final ArrayList nonLinearClickTracking = new ArrayList();

        public NonLinearAdBuilder() {
        }
    }
}
