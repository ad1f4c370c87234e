/*
 * Parses VAST bytes, starts a fetch for each wrapper ad's tag URI, waits for them and reports one
 * Outcome to the callback. Ads with nothing to fetch count the latch down directly; fetched ads
 * report through a WrapperResolveContext, which stores the merged ad by index or queues an error.
 * After the wait, a timeout, an interrupt or the first queued error becomes a failure; otherwise
 * resolved ads replace their slots in a new root.
 */
package app.vast;

import com.socdm.adgeneration.g0_2;
import com.socdm.adgeneration.k0_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import http.HttpClient;
import http.HttpRequest;
import http.HttpTask;
import model.Ad;
import model.VastRoot;
import model.WrapperAd;
import result.MaybeValue;
import result.Outcome;

public final class VastParseTask implements Runnable {
    public final VastAdFlattener flattener;
    public final byte[] data;
    public final g0_2 callback;

    public VastParseTask(final VastAdFlattener flattenerIn, final byte[] dataIn, final g0_2 cbIn) {
        flattener = flattenerIn;
        data = dataIn;
        callback = cbIn;
    }

    @Override
    public void run() {
        final VastRoot root;
        try {
            // A parse failure is reported at once and nothing is fetched.
            root = VastParser.parseVast(data);
        } catch (VastException e) {
            callback.a(Outcome.failure(e));
            return;
        }
        final ArrayList ads = root.ads;
        final ArrayList ads2 = new ArrayList(ads);
        final int size = ads2.size();
        // One count per ad, including ads that need no fetch; those count down at once so the wait
        // ends when every fetched ad has reported.
        final CountDownLatch latch = new CountDownLatch(size);
        final ConcurrentLinkedQueue errors = new ConcurrentLinkedQueue();
        final ResultCollector collector = new ResultCollector();
        final ConcurrentHashMap resolvedMap = new ConcurrentHashMap();
        int idx = 0;
        while (idx < ads2.size()) {
            final Ad ad = (Ad) ads2.get(idx);
            final WrapperAd wa = ad.wrapper;
            if (wa == null || wa.adTagUri == null || wa.adTagUri.trim().isEmpty()) {
                // No VASTAdTagURI — nothing to resolve for this ad.
                latch.countDown();
                idx++;
                continue;
            }
            final URL url;
            try {
                // An unparsable tag URI leaves the ad unchanged rather than failing the whole
                // response.
                url = new URL(wa.adTagUri);
            } catch (MalformedURLException e) {
                latch.countDown();
                idx++;
                continue;
            }
            final VastResponseHandler handler = new VastResponseHandler(
                    new WrapperResolveContext(wa, ad, resolvedMap, idx, errors, latch));
            final HttpRequest request;
            try {
                final String urlStr = url.toString();
                request = new HttpRequest(
                        new URL(urlStr),
                        new MaybeValue(null),
                        new MaybeValue(null),
                        HttpRequest.TimeoutSeconds.of(5),
                        HttpRequest.TimeoutSeconds.of(60)
                );
            } catch (MalformedURLException e) {
                // A request that cannot be built is reported as a network error through this ad's
                // own handler.
                handler.handleResponse(Outcome.failure(VastException.networkError(e)));
                idx++;
                continue;
            }
            final HttpClient client = new HttpClient();
            final k0_2 rh = new k0_2(collector, handler, client);
            // The fetch is submitted to HttpClient's executor and this loop moves on; results
            // arrive through the handler.
            HttpClient.executor.submit(new HttpTask(client, request, rh));
            idx++;
        }
        try {
            // The wait is capped at 15 seconds for all fetches together; if the latch has not
            // reached zero by then, the whole response fails.
            if (!latch.await(15L, TimeUnit.SECONDS)) {
                final VastException timeoutErr = VastException.parseError("VAST parsing timed out.");
                callback.a(Outcome.failure(timeoutErr));
                return;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before reporting, so code further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            final VastException interruptErr = VastException.parseError("VAST parsing was interrupted.");
            callback.a(Outcome.failure(interruptErr));
            return;
        }
        // Any single failed wrapper fails the whole response; only the first queued error is
        // reported.
        final VastException firstError = (VastException) errors.peek();
        if (firstError != null) {
            callback.a(Outcome.failure(firstError));
            return;
        }
        final ArrayList assembledAds = new ArrayList(new ArrayList(ads));
        // Resolved ads replace their slots by index; e.g. with ads [inline, wrapper, inline] and
        // index 1 resolved, only the middle entry changes.
        for (final Map.Entry resolvedEntry : (Set<Map.Entry>) resolvedMap.entrySet()) {
            assembledAds.set((Integer) resolvedEntry.getKey(), (Ad) resolvedEntry.getValue());
        }
        final VastRoot.VastRootBuilder builder = new VastRoot.VastRootBuilder();
        builder.ads = new ArrayList();
        builder.version = root.version;
        builder.ads = new ArrayList(ads);
        builder.ads = new ArrayList(assembledAds);
        final VastRoot finalVast = new VastRoot(builder);
        callback.a(Outcome.success(finalVast));
    }
}
