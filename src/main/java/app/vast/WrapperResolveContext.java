/*
 * Holds what one wrapper fetch needs to report back: the source wrapper and ad, the shared results
 * map and error queue, the ad's index and the latch the parse task waits on. onResult turns the
 * outcome into a merged ad stored at the index or a queued error.
 */
package app.vast;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import model.Ad;
import model.WrapperAd;
import result.MaybeValue;
import result.Outcome;

public final class WrapperResolveContext {
    public final WrapperAd wrapper;
    public final Ad ad;
    public final ConcurrentHashMap results;
    public final int index;
    public final ConcurrentLinkedQueue errors;
    public final CountDownLatch latch;

    public WrapperResolveContext(final WrapperAd wrapperIn, final Ad adIn, final ConcurrentHashMap map, final int indexIn, final ConcurrentLinkedQueue errorQueue, final CountDownLatch latchIn) {
        wrapper = wrapperIn;
        ad = adIn;
        results = map;
        index = indexIn;
        errors = errorQueue;
        latch = latchIn;
    }

    public void onResult(final Outcome outcome) {
        final WrapperAd capturedWrapper = wrapper;
        final Ad capturedAd = ad;
        final ConcurrentHashMap capturedMap = results;
        final int capturedIndex = index;
        final ConcurrentLinkedQueue capturedErrors = errors;
        final CountDownLatch capturedLatch = latch;
        try {
            final MaybeValue result = outcome.success;
            final MergeWrapperConsumer consumer = new MergeWrapperConsumer(capturedWrapper, capturedAd, capturedMap, capturedIndex);
            // A success value is merged by MergeWrapperConsumer; only when there is none is the
            // failure value queued, so an outcome holding neither records nothing.
            if (result.value != null) {
                consumer.accept(result.value);
            } else {
                final MaybeValue error = outcome.failure;
                if (error.value != null) {
                    capturedErrors.add((VastException) error.value);
                }
            }
        } finally {
            // Counting down in finally means the waiting task is released even if merging or the
            // cast throws.
            capturedLatch.countDown();
        }
    }
}
