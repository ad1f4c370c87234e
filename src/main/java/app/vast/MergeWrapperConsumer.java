/*
 * Receives the VastRoot fetched for a wrapper ad and stores, in the shared results map under that
 * ad's index, a new Ad whose wrapper copies the old one with the fetched root attached.
 */
package app.vast;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import model.Ad;
import model.VastRoot;
import model.WrapperAd;
import result.MaybeValue;

public final class MergeWrapperConsumer implements MaybeValue.ResultConsumer {
    public final WrapperAd wrapper;
    public final Ad ad;
    public final ConcurrentHashMap results;
    public final int index;

    public MergeWrapperConsumer(final WrapperAd wrapperIn, final Ad adIn, final ConcurrentHashMap map, final int indexIn) {
        wrapper = wrapperIn;
        ad = adIn;
        results = map;
        index = indexIn;
    }

    @Override
    public void accept(final Object value) {
        final VastRoot nestedRoot = (VastRoot) value;
        final WrapperAd.WrapperAdBuilder builder = new WrapperAd.WrapperAdBuilder(0);
        builder.creatives = new ArrayList();
        builder.impressions = new ArrayList();
        builder.errors = new ArrayList();
        builder.adSystem = wrapper.adSystem;
        builder.adTagUri = wrapper.adTagUri;
        // The lists are copied, so later changes to the merged wrapper's lists leave the source
        // wrapper's lists untouched.
        builder.creatives = new ArrayList(wrapper.creatives);
        builder.impressions = new ArrayList(wrapper.impressions);
        builder.errors = new ArrayList(wrapper.errors);
        builder.vastRoot = nestedRoot;
        final WrapperAd merged = new WrapperAd(builder);
        final Ad.AdBuilder adBuilder = new Ad.AdBuilder(0);
        adBuilder.inline = ad.inline;
        adBuilder.wrapper = merged;
        final Ad newAd = new Ad(adBuilder);
        final Integer idx = index;
        // The key is the ad's position in the parsed root; e.g. index 2 later replaces the third
        // ad.
        results.put(idx, newAd);
    }
}
