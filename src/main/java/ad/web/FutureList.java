/*
 * Typed list of futures, so that a batch of submitted tasks can be collected and awaited one by
 * one.
 */
package ad.web;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class FutureList<T> extends ArrayList<Future<T>> {
}
