/*
 * Captures a name and an int code and, on each invoke, passes them to describeDeletedFromProvider,
 * code first, so the message is built only on demand.
 */
package com.fennoria.publish_common.usecase;

import functions.NoArgFunction;

public final class ImageEditInvoker implements NoArgFunction {
    public final String name;
    public final int code;

    public ImageEditInvoker(String str, int i) {
        this.name = str;
        this.code = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        String str = this.name;
        return ImageEditDelegate.describeDeletedFromProvider(this.code, str);
    }
}
