/*
 * Holds one ad as a wrapper part and an inline part, either possibly null, copied by reference
 * from the public fields of an AdBuilder passed to the constructor.
 */
package vast;

import java.io.Serializable;
import java.util.Objects;

public final class Ad implements Serializable {

    public final WrapperAd wrapper;
    public final InlineAd inline;

    public Ad(AdBuilder builder) {
        wrapper = builder.wrapper;
        inline = builder.inline;
    }

    /**
     * Two ads are equal when both parts match under Objects.equals, so two null parts count as
     * equal; hashCode uses the same two fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Ad ad = (Ad) obj;
        return Objects.equals(wrapper, ad.wrapper) &&
                Objects.equals(inline, ad.inline);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wrapper, inline);
    }

    @Override
    public String toString() {
        return "Ad{" +
                "wrapper=" + wrapper +
                ", inline=" + inline +
                '}';
    }

    public static final class AdBuilder {
        public WrapperAd wrapper;
        public InlineAd inline;

        public AdBuilder(){}

        public AdBuilder(int i){}
    }
}
