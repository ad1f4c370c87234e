/*
 * Serves three behaviours by kind: 0 builds flavor constants, 1 turns a retry attempt into the
 * time of the next try, and any other value saves each state registry into a result map. The
 * exception constructor always picks kind 1 and keeps nothing from the exception.
 */
package app.di;

import collection.SlotMap;

import app.config.FlavorConstantsImpl;

import functions.Function2;

import params.ParameterSet;

import saveable.ComposerStateHolder;
import saveable.FallbackResult;
import saveable.StateRegistry;

import scope.RootScope;

import sync.MissingDraftKeyException;
import sync.RetryContext;

import time.MonotonicClock;

import java.util.List;
import java.util.Map;

public final class ProviderLambda implements Function2 {
    public final int kind;

    public ProviderLambda(MissingDraftKeyException missingDraftKeyException) {
        this.kind = 1;
    }

    public ProviderLambda(int i) {
        this.kind = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                RootScope rootScope = (RootScope) first;
                ParameterSet it = (ParameterSet) second;
                rootScope.getClass();
                it.getClass();
                return new FlavorConstantsImpl();
            }
            case 1: {
                RetryContext retryContext = (RetryContext) first;
                int intValue = (Integer) second;
                retryContext.getClass();
                // Exponential backoff: 2^(attempt - 1) seconds, capped at one minute
                long delay = Math.min((long) (Math.pow(2.0, intValue - 1) * 1000L), 60000L);
                MonotonicClock.Companion.getClass();
                // Returns the default clock's now() plus the delay: attempt 3 adds 4000, attempt 7
                // would add 64000 and is capped at 60000.
                return MonotonicClock.DEFAULT.now() + delay;
            }
            default: {
                ComposerStateHolder saverScope = (ComposerStateHolder) first;
                FallbackResult result = (FallbackResult) second;
                // Writes into the result's own savedStates map, so keys missing from the
                // registries keep their entries.
                Map<Object, Map<String, List<Object>>> restored = result.savedStates;
                SlotMap registries = result.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                // Words 0 through length - 2 are scanned; the last metadata word is never read,
                // and with fewer than two words nothing is visited.
                int lastGroup = metadata.length - 2;
                // Visits every occupied slot of the registry map, eight control bytes per group
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // The constant is 0x8080808080808080; a word is skipped when each of its
                        // bytes has its high bit set and its low bit clear.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Gives 8 before lastGroup and 7 at it: for lastGroup 3, group 1 gives
                            // ~(-2) = 1, shifted to 0, while group 3 gives ~0 = -1, shifted to 1.
                            int slots = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // A byte under 128 is treated as a filled slot at index group * 8
                                // + slot, so group 2, slot 5 is entry 21 of both keys and values.
                                if ((0xffL & word) < 128L) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map<String, List<Object>> map = ((StateRegistry) values[index]).performSave();
                                    // An empty save removes the key instead of storing an empty
                                    // map; otherwise the new map replaces the old one.
                                    if (map.isEmpty()) {
                                        restored.remove(key);
                                    } else {
                                        restored.put(key, map);
                                    }
                                }
                                word >>= 8;
                            }
                            if (slots != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // An empty result comes back as null.
                return restored.isEmpty() ? null : restored;
            }
        }
    }
}
