/*
 * Describes one media file: delivery, type and URL, which the builder constructor requires, plus
 * optional dimension, codec, id, bitrate, scaling and API-framework fields that stay null until
 * assigned. The constructor copies all thirteen fields by reference and no list is involved.
 * Equality and hashing use the same thirteen fields.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class MediaFile implements Serializable {

    public final String delivery;
    public final String type;
    public final String width;
    public final String height;
    public final String codec;
    public final String id;
    /**
     * Bitrates are strings, so "500" and "500.0" count as different values, and no numeric range
     * between minBitrate and maxBitrate is checked.
     */
    public final String bitrate;
    public final String minBitrate;
    public final String maxBitrate;
    /**
     * The flags are boxed Booleans, so null means not specified and is distinct from false in
     * equals.
     */
    public final Boolean scalable;
    public final Boolean maintainAspectRatio;
    public final String apiFramework;
    public final String url;

    public MediaFile(MediaFileBuilder builder) {
        delivery = builder.delivery;
        type = builder.type;
        width = builder.width;
        height = builder.height;
        codec = builder.codec;
        id = builder.id;
        bitrate = builder.bitrate;
        minBitrate = builder.minBitrate;
        maxBitrate = builder.maxBitrate;
        scalable = builder.scalable;
        maintainAspectRatio = builder.maintainAspectRatio;
        apiFramework = builder.apiFramework;
        url = builder.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        MediaFile mediaFile = (MediaFile) obj;
        // delivery and type are compared with equals directly, so both must be non-null in this
        // instance or the call throws NullPointerException; the other fields use null-safe
        // Objects.equals.
        return delivery.equals(mediaFile.delivery) &&
                type.equals(mediaFile.type) &&
                Objects.equals(width, mediaFile.width) &&
                Objects.equals(height, mediaFile.height) &&
                Objects.equals(codec, mediaFile.codec) &&
                Objects.equals(id, mediaFile.id) &&
                Objects.equals(bitrate, mediaFile.bitrate) &&
                Objects.equals(minBitrate, mediaFile.minBitrate) &&
                Objects.equals(maxBitrate, mediaFile.maxBitrate) &&
                Objects.equals(scalable, mediaFile.scalable) &&
                Objects.equals(maintainAspectRatio, mediaFile.maintainAspectRatio) &&
                Objects.equals(apiFramework, mediaFile.apiFramework) &&
                Objects.equals(url, mediaFile.url);
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields equals compares; Objects.hash accepts nulls, so hashing works
        // even when delivery or type is null.
        return Objects.hash(delivery, type, width, height, codec, id, bitrate, minBitrate,
                            maxBitrate, scalable, maintainAspectRatio, apiFramework, url);
    }

    @Override
    public String toString() {
        return "MediaFile{" +
                "delivery='" + delivery + '\'' +
                ", type='" + type + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", codec='" + codec + '\'' +
                ", id='" + id + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", minBitrate='" + minBitrate + '\'' +
                ", maxBitrate='" + maxBitrate + '\'' +
                ", scalable=" + scalable +
                ", maintainAspectRatio=" + maintainAspectRatio +
                ", apiFramework='" + apiFramework + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Only the three constructor arguments are final; every other field is assigned directly and
     * may be left null.
     */
    public static final class MediaFileBuilder {
        public final String delivery;
        public final String type;
        public final String url;
        public String width;
        public String height;
        public String codec;
        public String id;
        public String bitrate;
        public String minBitrate;
        public String maxBitrate;
        public Boolean scalable;
        public Boolean maintainAspectRatio;
        public String apiFramework;

        public MediaFileBuilder(String delivery, String type, String url) {
            this.delivery = delivery;
            this.type = type;
            this.url = url;
        }
    }
}
