/*
 * Pairs an ad-system name (value) with an optional version, copied from an AdSystemBuilder whose
 * constructor requires the name while version stays null unless assigned.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class AdSystem implements Serializable {

    public final String version;
    public final String value;

    public AdSystem(AdSystemBuilder builder) {
        version = builder.version;
        value = builder.value;
    }

    /**
     * Compares both fields null-safely, and hashCode hashes the same pair, so equal instances
     * always hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AdSystem adSystem = (AdSystem) obj;
        return Objects.equals(version, adSystem.version) &&
                Objects.equals(value, adSystem.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, value);
    }

    @Override
    public String toString() {
        return "AdSystem{" +
                "version='" + version + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public static final class AdSystemBuilder {
        public final String value;
        public String version;

        public AdSystemBuilder(String value) {
            this.value = value;
        }
    }
}
