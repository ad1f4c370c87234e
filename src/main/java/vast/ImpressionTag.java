/*
 * Holds an impression URL with an optional id; the builder constructor requires the URL and leaves
 * id null until assigned, and the value object copies both.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class ImpressionTag implements Serializable {

    public final String id;
    public final String url;

    public ImpressionTag(ImpressionTagBuilder builder) {
        id = builder.id;
        url = builder.url;
    }

    /**
     * Null-safe comparison of id and url; a tag without an id equals another only if that one also
     * has a null id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ImpressionTag impressionTag = (ImpressionTag) obj;
        return Objects.equals(id, impressionTag.id) &&
                Objects.equals(url, impressionTag.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, url);
    }

    @Override
    public String toString() {
        return "Impression{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public static final class ImpressionTagBuilder {
        public String id;
        public final String url;

        public ImpressionTagBuilder(String url) {
            this.url = url;
        }
    }
}
