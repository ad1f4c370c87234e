package com.elvovia.ad.internal.storage;

import android.support.annotation.NonNull;

import com.elvovia.ad.ErrorReporter;

import java.io.File;

public class RootStorage {
    // represents a root directory dedicated to the SDK.
    @NonNull
    public final FileStorage fileStore;

    public RootStorage(@NonNull File data_dir, @NonNull ErrorReporter errorReporter) {
        // All SDK files live in a "com.elvovia" folder under the given data directory.
        File root = new File(data_dir, "com.elvovia");
        // create the root storage.
        fileStore = new FileStorage(root, errorReporter);
    }
}
