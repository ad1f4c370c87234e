/*
 * Pairs a creative type with a resource URL, both required by the builder constructor and copied
 * by reference into the value object.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class StaticResource implements Serializable {

    public final String creativeType;
    public final String url;

    public StaticResource(StaticResourceBuilder builder) {
        creativeType = builder.creativeType;
        url = builder.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        StaticResource staticResource = (StaticResource) obj;
        // creativeType is dereferenced directly and must be non-null here, whereas url is compared
        // null-safely.
        return creativeType.equals(staticResource.creativeType) &&
                Objects.equals(url, staticResource.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(creativeType, url);
    }

    @Override
    public String toString() {
        // Unlike the other types, prints in a parenthesised key: "value" form, for example
        // StaticResource(creativeType: "a", url: "b").
        return "StaticResource(" +
                "creativeType: \"" + creativeType + "\", " +
                "url: \"" + url + "\"" +
                ')';
    }

    public static final class StaticResourceBuilder {
        public final String creativeType;
        public final String url;

        public StaticResourceBuilder(String creativeType, String url) {
            this.creativeType = creativeType;
            this.url = url;
        }
    }
}
