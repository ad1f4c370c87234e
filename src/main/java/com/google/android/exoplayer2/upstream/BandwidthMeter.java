package com.google.android.exoplayer2.upstream;

import android.os.Handler;

import com.google.android.exoplayer2.util.Assertions;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports transfer sizes and bitrate estimates to listeners registered on a handler of their
 * choosing.
 */
public interface BandwidthMeter {

    interface EventListener {

        void e(int elapsedMs, long bytes, long bitrateEstimate);

        /**
         * Holds registered listeners and forwards events to them on their own
         * {@link Handler}.
         */
        final class EventDispatcher {
            public final CopyOnWriteArrayList<HandlerAndListener> a;

            public EventDispatcher() {
                a = new CopyOnWriteArrayList<>();
            }

            /**
             * Registers a listener, replacing any earlier registration of the same listener.
             *
             * @param eventHandler
             *         A handler for the thread where listener methods will be called.
             * @param eventListener
             *         The listener to register.
             */
            public void b(Handler eventHandler, EventListener eventListener) {
                Assertions.e(eventHandler);
                Assertions.e(eventListener);
                // Removing first means a listener registered twice gets only one registration, on
                // the newest handler.
                e(eventListener);
                a.add(new HandlerAndListener(eventHandler, eventListener));
            }

            /**
             * Removes a listener from the list.
             *
             * @param eventListener
             *         The listener to remove.
             */
            public void e(EventListener eventListener) {
                // Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside
                // the loop never throws ConcurrentModificationException.
                for (HandlerAndListener handlerAndListener : a) {
                    if (HandlerAndListener.a(handlerAndListener) == eventListener) {
                        // Marking the entry removed stops any event already posted but not yet run
                        // from reaching the listener.
                        handlerAndListener.d();
                        a.remove(handlerAndListener);
                    }
                }
            }

            /** Delivers the event to the given registration's listener. */
            public static void d(HandlerAndListener handlerAndListener, int elapsedMs, long bytes, long bitrate) {
                // Runs on the registration's handler thread, not on the thread that raised the
                // event.
                if (!HandlerAndListener.b(handlerAndListener)) {
                    HandlerAndListener.a(handlerAndListener).e(elapsedMs, bytes, bitrate);
                }
            }

            /** Posts the event to every listener that has not been removed. */
            public void c(int elapsedMs, long bytes, long bitrate) {
                // Events go only to entries still in the list; the removed flag is checked again
                // when the posted task runs.
                for (HandlerAndListener handlerAndListener : a) {
                    // Skips entries removed by a concurrent removal while this loop walks an older
                    // snapshot.
                    if (!HandlerAndListener.b(handlerAndListener)) {
                        HandlerAndListener.c(handlerAndListener)
                                .post(() -> d(handlerAndListener, elapsedMs, bytes, bitrate));
                    }
                }
            }

            public static final class HandlerAndListener {

                public final Handler a;
                public final EventListener b;

                /** Set once the listener has been removed. */
                public boolean c;

                public HandlerAndListener(Handler handler, EventListener listener) {
                    this.a = handler;
                    this.b = listener;
                }

                /**
                 * Set once and never cleared; a re-registration creates a new entry instead.
                 */
                public void d() {
                    c = true;
                }

                public static Handler c(HandlerAndListener handlerAndListener) {
                    return handlerAndListener.a;
                }

                public static EventListener a(HandlerAndListener handlerAndListener) {
                    return handlerAndListener.b;
                }

                public static boolean b(HandlerAndListener handlerAndListener) {
                    return handlerAndListener.c;
                }
            }
        }
    }

    TransferListener c();

    void d(EventListener eventListener);

    void f(Handler eventHandler, EventListener eventListener);
}
