/*
 * Top-level holder of a version string and a list of ads, built from a VastRootBuilder; the
 * constructor takes a shallow copy of the builder's list.
 */
package vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class VastRoot implements Serializable {

    public final String version;
    public final ArrayList ads;

    public VastRoot(VastRootBuilder builder) {
        version = builder.version;
        // Unlike the other builders, ads starts null, so it must be assigned before this
        // constructor runs or the ArrayList copy throws NullPointerException.
        ads = new ArrayList(builder.ads);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        VastRoot vastRoot = (VastRoot) obj;
        return Objects.equals(version, vastRoot.version) &&
                Objects.equals(ads, vastRoot.ads);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, ads);
    }

    @Override
    public String toString() {
        return "Vast{" +
                "version='" + version + '\'' +
                ", ads=" + ads +
                '}';
    }

    public static final class VastRootBuilder {
        public String version;
        public ArrayList ads;

        public VastRootBuilder() {
        }
    }
}
