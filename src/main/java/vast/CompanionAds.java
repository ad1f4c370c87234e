/*
 * Wraps a list of companion ads; the constructor takes a shallow copy of the builder's list, and
 * equality, hashing and toString all depend on that one list, compared element by element in
 * order.
 */
package vast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class CompanionAds implements Serializable {

    public final ArrayList companions;

    public CompanionAds(CompanionAdsBuilder builder) {
        companions = new ArrayList<>(builder.companions);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CompanionAds companionAds = (CompanionAds) obj;
        return Objects.equals(companions, companionAds.companions);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(companions);
    }

    @Override
    public String toString() {
        return "CompanionAds{" +
                "companions=" + companions +
                '}';
    }

    public static final class CompanionAdsBuilder {
        /**
         * Starts empty and is final, so it is filled in place rather than replaced.
         */
        public final ArrayList companions = new ArrayList();
    }
}
