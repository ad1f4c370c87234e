/*
 * No-argument action that stores a permission name and a request code. When invoked, it returns
 * the result of MediaPermissionManager's hasPermissionMessage step, passing the code before the
 * permission.
 */
package com.fennoria.publish_common.picker;

import kq.NoArgFunction;

public final class MediaPermissionRequest implements NoArgFunction {
    public final String permission;
    public final int requestCode;

    public MediaPermissionRequest(String permission, int requestCode) {
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        return MediaPermissionManager.hasPermissionMessage$lambda$0(this.requestCode, this.permission);
    }
}
