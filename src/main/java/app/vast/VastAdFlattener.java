/*
 * Collects every impression tag reachable from a VastRoot into one list, following wrapper ads
 * into their nested roots; a shared instance also owns a cached thread pool.
 */
package app.vast;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.Ad;
import model.InlineAd;
import model.VastRoot;
import model.WrapperAd;

public final class VastAdFlattener {
    public static final VastAdFlattener instance;

    static {
        instance = new VastAdFlattener();
    }

    public final ExecutorService executor;

    public VastAdFlattener() {
        executor = Executors.newCachedThreadPool(new NamedThreadFactory());
    }

    /**
     * Order follows the ads: an inline ad contributes its impressions; otherwise a wrapper
     * contributes its own and then, recursively, those of its nested root. E.g. a wrapper [A]
     * nesting an inline [B, C] gives [A, B, C].
     */
    public static ArrayList flattenAds(final VastRoot root) {
        final ArrayList impressions = new ArrayList();
        final ArrayList<Ad> ads = new ArrayList<>(root.ads);
        int i = 0;
        final int size = ads.size();
        while (i < size) {
            final Ad ad = ads.get(i);
            i++;
            final InlineAd inline = ad.inline;
            final WrapperAd wrapper = ad.wrapper;
            if (inline != null) {
                impressions.addAll(new ArrayList(inline.impressions));
            } else if (wrapper != null) {
                impressions.addAll(new ArrayList(wrapper.impressions));
                final VastRoot nested = wrapper.vastRoot;
                if (nested != null) {
                    impressions.addAll(flattenAds(nested));
                }
            }
        }
        return impressions;
    }

}
