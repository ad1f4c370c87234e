/*
 * Holds one companion creative: its size strings, optional asset and expanded sizes, slot and
 * API-framework identifiers, up to three kinds of resource, a click-through value and two lists of
 * tracking data. Callers fill a CompanionAdBuilder, whose constructor takes only width and height,
 * and pass it to the CompanionAd constructor, which copies every field and snapshots both lists.
 * Equality, hashing and the string form all cover the same fifteen fields.
 */
package vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class CompanionAd implements Serializable {

    /**
     * Sizes are kept as the strings given to the builder, not parsed, so "300" and "0300" are
     * different values to equals.
     */
    public final String width;
    public final String height;
    public final String id;
    public final String assetWidth;
    public final String assetHeight;
    public final String expandedWidth;
    public final String expandedHeight;
    public final String apiFramework;
    public final String adSlotId;
    /**
     * Only staticResource is structured; the iframe and HTML resources are plain strings, and
     * nothing here requires exactly one of the three to be set.
     */
    public final StaticResource staticResource;
    public final String iFrameResource;
    public final String htmlResource;
    public final String companionClickThrough;
    /**
     * Both lists are raw ArrayLists with no fixed element type; serializing a CompanionAd succeeds
     * only if their elements are serializable.
     */
    public final ArrayList companionClickTracking;
    public final ArrayList trackingEvents;

    public CompanionAd(CompanionAdBuilder builder) {
        width = builder.width;
        height = builder.height;
        id = builder.id;
        assetWidth = builder.assetWidth;
        assetHeight = builder.assetHeight;
        expandedWidth = builder.expandedWidth;
        expandedHeight = builder.expandedHeight;
        apiFramework = builder.apiFramework;
        adSlotId = builder.adSlotId;
        staticResource = builder.staticResource;
        iFrameResource = builder.iFrameResource;
        htmlResource = builder.htmlResource;
        companionClickThrough = builder.companionClickThrough;
        // Copying makes a shallow snapshot: adding to the builder's lists afterwards leaves this
        // ad unchanged, but the elements themselves are shared.
        companionClickTracking = new ArrayList<>(builder.companionClickTracking);
        trackingEvents = new ArrayList<>(builder.trackingEvents);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CompanionAd ad = (CompanionAd) obj;
        // Each field goes through Objects.equals, so null matches null and the lists compare
        // element by element in order.
        return Objects.equals(width, ad.width) &&
                Objects.equals(height, ad.height) &&
                Objects.equals(id, ad.id) &&
                Objects.equals(assetWidth, ad.assetWidth) &&
                Objects.equals(assetHeight, ad.assetHeight) &&
                Objects.equals(expandedWidth, ad.expandedWidth) &&
                Objects.equals(expandedHeight, ad.expandedHeight) &&
                Objects.equals(apiFramework, ad.apiFramework) &&
                Objects.equals(adSlotId, ad.adSlotId) &&
                Objects.equals(staticResource, ad.staticResource) &&
                Objects.equals(iFrameResource, ad.iFrameResource) &&
                Objects.equals(htmlResource, ad.htmlResource) &&
                Objects.equals(companionClickThrough, ad.companionClickThrough) &&
                Objects.equals(companionClickTracking, ad.companionClickTracking) &&
                Objects.equals(trackingEvents, ad.trackingEvents);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping equal ads at equal hash codes.
        return Objects.hash(width, height, id, assetWidth, assetHeight, expandedWidth, expandedHeight,
                            apiFramework, adSlotId, staticResource, iFrameResource, htmlResource,
                            companionClickThrough, companionClickTracking, trackingEvents);
    }

    @Override
    public String toString() {
        // The label reads Companion rather than the class name; strings are quoted, nested objects
        // and lists print via their own toString.
        return "Companion{" +
                "width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", id='" + id + '\'' +
                ", assetWidth='" + assetWidth + '\'' +
                ", assetHeight='" + assetHeight + '\'' +
                ", expandedWidth='" + expandedWidth + '\'' +
                ", expandedHeight='" + expandedHeight + '\'' +
                ", apiFramework='" + apiFramework + '\'' +
                ", adSlotId='" + adSlotId + '\'' +
                ", staticResource=" + staticResource +
                ", iFrameResource='" + iFrameResource + '\'' +
                ", htmlResource='" + htmlResource + '\'' +
                ", companionClickThrough='" + companionClickThrough + '\'' +
                ", companionClickTracking=" + companionClickTracking +
                ", trackingEvents=" + trackingEvents +
                '}';
    }

    /**
     * Width and height are fixed at construction, the other scalars are assigned directly, and the
     * two final lists start empty and can only be filled in place.
     */
    public static final class CompanionAdBuilder {
        public final String width;
        public final String height;
        public String id;
        public String assetWidth;
        public String assetHeight;
        public String expandedWidth;
        public String expandedHeight;
        public String apiFramework;
        public String adSlotId;
        public StaticResource staticResource;
        public String iFrameResource;
        public String htmlResource;
        public String companionClickThrough;
        public final ArrayList companionClickTracking = new ArrayList();
        public final ArrayList trackingEvents = new ArrayList();

        public CompanionAdBuilder(String width, String height) {
            this.width = width;
            this.height = height;
        }
    }
}
