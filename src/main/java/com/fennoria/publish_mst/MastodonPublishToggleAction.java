/*
 * Runs one of two one-argument callbacks chosen by kind. Kind 0 forwards the owner and an Integer
 * to MastodonPublishActivity.showImagePreview. Any other kind writes a Boolean into the owner
 * node's z object and returns whether that was possible.
 */
package com.fennoria.publish_mst;

public final class MastodonPublishToggleAction implements kq.l_2 {
    public final int kind;
    public final Object owner;

    public MastodonPublishToggleAction(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MastodonPublishActivity.showImagePreview((MastodonPublishActivity) this.owner, (Integer) obj);
            default:
                v0.s_2 node = (v0.s_2) this.owner;
                boolean enabled = ((Boolean) obj).booleanValue();
                v0.s_2.a_2 toggle = node.z;
                // Without a z object nothing is written, false is returned and no follow-up calls
                // are made.
                if (toggle == null) {
                    return false;
                }
                toggle.c = enabled;
                z2.k_2.f(node).Q();
                z2.k_2.f(node).P();
                z2.t_2.a(node);
                return true;
        }
    }
}
