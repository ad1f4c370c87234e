/*
 * Holds a single error URL taken from the builder; equality and hashing depend only on that URL,
 * null-safely, so two instances with null URLs are equal.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class VastError implements Serializable {

    public final String url;

    public VastError(VastErrorBuilder builder) {
        url = builder.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        VastError vastError = (VastError) obj;
        return Objects.equals(url, vastError.url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }

    @Override
    public String toString() {
        // Prints under the label ErrorTracking, not the class name.
        return "ErrorTracking{" +
                "url='" + url + '\'' +
                '}';
    }

    public static final class VastErrorBuilder {
        public final String url;

        public VastErrorBuilder(String url) {
            this.url = url;
        }
    }
}
