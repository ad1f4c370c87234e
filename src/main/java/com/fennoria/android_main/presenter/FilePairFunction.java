/*
 * Adapts a two-argument Kotlin function to InternalCacheFileViewer.compareFiles, casting both
 * untyped arguments to File.
 */
package com.fennoria.android_main.presenter;

import java.io.File;

import kotlin.jvm.functions.Function2;

final public class FilePairFunction implements Function2 {
    @Override public final Object invoke(Object p1, Object p4) {
        return InternalCacheFileViewer.compareFiles((File) p1, (File) p4);
    }
}
