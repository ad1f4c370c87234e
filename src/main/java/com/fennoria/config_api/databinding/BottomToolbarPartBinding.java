/*
 * Binds the views of the bottom_toolbar_part layout to typed fields, so callers can reach the
 * toolbar's eight button slots and its menu button without repeated lookups. inflate turns the
 * layout resource into a view tree and hands its root to bind. bind looks up each required child
 * by ID in a fixed order and fails fast with the name of the first one it cannot find; only then
 * does it build the binding through the private constructor. Every field is final and set once,
 * and the root doubles as toolbarLinearLayout.
 */
package com.fennoria.config_api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.fennoria.config_api.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * A successful bind guarantees that no field is null.
 */
public final class BottomToolbarPartBinding {
    /**
     * Root of the bound layout, returned by both getRoot and getRootLinearLayout. It is the same
     * object as toolbarLinearLayout.
     */
    private final LinearLayout rootView;
    /**
     * Slot 1 is the ImageButton, its RelativeLayout, and the two ImageViews named new and sub,
     * each found by the matching R.Id constant. Slots 2 to 8 repeat the same four-view pattern.
     */
    public final ImageButton button1;
    public final RelativeLayout button1layout;
    public final ImageView button1new;
    public final ImageView button1sub;
    public final ImageButton button2;
    public final RelativeLayout button2layout;
    public final ImageView button2new;
    public final ImageView button2sub;
    public final ImageButton button3;
    public final RelativeLayout button3layout;
    public final ImageView button3new;
    public final ImageView button3sub;
    public final ImageButton button4;
    public final RelativeLayout button4layout;
    public final ImageView button4new;
    public final ImageView button4sub;
    public final ImageButton button5;
    public final RelativeLayout button5layout;
    public final ImageView button5new;
    public final ImageView button5sub;
    public final ImageButton button6;
    public final RelativeLayout button6layout;
    public final ImageView button6new;
    public final ImageView button6sub;
    public final ImageButton button7;
    public final RelativeLayout button7layout;
    public final ImageView button7new;
    public final ImageView button7sub;
    public final ImageButton button8;
    public final RelativeLayout button8layout;
    public final ImageView button8new;
    public final ImageView button8sub;
    /**
     * Separate from the eight slots and looked up last in bind, so a layout missing only this view
     * fails after every slot view has already been found.
     */
    public final ImageButton menuButton;
    /**
     * Not looked up by ID: bind casts the root itself to LinearLayout and passes it both here and
     * as rootView.
     */
    public final LinearLayout toolbarLinearLayout;

    /**
     * Takes the views in the same order as the fields, so the root appears twice in the argument
     * list, first and last. Swapping two arguments of the same type, such as button1new and
     * button1sub, would still compile and would mix up those two fields.
     */
    private BottomToolbarPartBinding(LinearLayout rootView, ImageButton button1, RelativeLayout button1layout, ImageView button1new, ImageView button1sub, ImageButton button2, RelativeLayout button2layout, ImageView button2new, ImageView button2sub, ImageButton button3, RelativeLayout button3layout, ImageView button3new, ImageView button3sub, ImageButton button4, RelativeLayout button4layout, ImageView button4new, ImageView button4sub, ImageButton button5, RelativeLayout button5layout, ImageView button5new, ImageView button5sub, ImageButton button6, RelativeLayout button6layout, ImageView button6new, ImageView button6sub, ImageButton button7, RelativeLayout button7layout, ImageView button7new, ImageView button7sub, ImageButton button8, RelativeLayout button8layout, ImageView button8new, ImageView button8sub, ImageButton menuButton, LinearLayout toolbarLinearLayout) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button1layout = button1layout;
        this.button1new = button1new;
        this.button1sub = button1sub;
        this.button2 = button2;
        this.button2layout = button2layout;
        this.button2new = button2new;
        this.button2sub = button2sub;
        this.button3 = button3;
        this.button3layout = button3layout;
        this.button3new = button3new;
        this.button3sub = button3sub;
        this.button4 = button4;
        this.button4layout = button4layout;
        this.button4new = button4new;
        this.button4sub = button4sub;
        this.button5 = button5;
        this.button5layout = button5layout;
        this.button5new = button5new;
        this.button5sub = button5sub;
        this.button6 = button6;
        this.button6layout = button6layout;
        this.button6new = button6new;
        this.button6sub = button6sub;
        this.button7 = button7;
        this.button7layout = button7layout;
        this.button7new = button7new;
        this.button7sub = button7sub;
        this.button8 = button8;
        this.button8layout = button8layout;
        this.button8new = button8new;
        this.button8sub = button8sub;
        this.menuButton = menuButton;
        this.toolbarLinearLayout = toolbarLinearLayout;
    }

    /**
     * Works on any root view, whether it came from inflate or was created elsewhere, and never
     * inflates anything itself. Each call returns a new binding, so binding the same root twice
     * gives two objects that share the same views.
     */
    public static BottomToolbarPartBinding bind(View rootView) {
        // The root view itself serves as the toolbar layout; every other view must be found among its children
        int id = R.Id.button1;
        // findChildViewById searches the views under rootView, not rootView itself, and returns
        // null when no view has the ID. The result is assigned to the declared type, so a view
        // with the right ID but a different class fails with ClassCastException rather than the
        // missing-view error.
        ImageButton button1 = ViewBindings.findChildViewById(rootView, id);
        // Each null check nests the next lookup, so the first missing view ends the chain: nothing
        // after it is looked up, and control drops straight to the throw.
        if (button1 != null) {
            id = R.Id.button1layout;
            RelativeLayout button1layout = ViewBindings.findChildViewById(rootView, id);
            if (button1layout != null) {
                id = R.Id.button1new;
                ImageView button1new = ViewBindings.findChildViewById(rootView, id);
                if (button1new != null) {
                    id = R.Id.button1sub;
                    ImageView button1sub = ViewBindings.findChildViewById(rootView, id);
                    if (button1sub != null) {
                        // Slot 2 starts here. Within every slot the order is button, layout, new,
                        // sub, and slots are checked from 1 to 8. That order decides which ID is
                        // reported when several views are missing: if both button2new and button5
                        // are absent, only button2new is named.
                        id = R.Id.button2;
                        ImageButton button2 = ViewBindings.findChildViewById(rootView, id);
                        if (button2 != null) {
                            id = R.Id.button2layout;
                            RelativeLayout button2layout = ViewBindings.findChildViewById(rootView, id);
                            if (button2layout != null) {
                                id = R.Id.button2new;
                                ImageView button2new = ViewBindings.findChildViewById(rootView, id);
                                if (button2new != null) {
                                    id = R.Id.button2sub;
                                    ImageView button2sub = ViewBindings.findChildViewById(rootView, id);
                                    if (button2sub != null) {
                                        id = R.Id.button3;
                                        ImageButton button3 = ViewBindings.findChildViewById(rootView, id);
                                        if (button3 != null) {
                                            id = R.Id.button3layout;
                                            RelativeLayout button3layout = ViewBindings.findChildViewById(rootView, id);
                                            if (button3layout != null) {
                                                id = R.Id.button3new;
                                                ImageView button3new = ViewBindings.findChildViewById(rootView, id);
                                                if (button3new != null) {
                                                    id = R.Id.button3sub;
                                                    ImageView button3sub = ViewBindings.findChildViewById(rootView, id);
                                                    if (button3sub != null) {
                                                        id = R.Id.button4;
                                                        ImageButton button4 = ViewBindings.findChildViewById(rootView, id);
                                                        if (button4 != null) {
                                                            id = R.Id.button4layout;
                                                            RelativeLayout button4layout = ViewBindings.findChildViewById(rootView, id);
                                                            if (button4layout != null) {
                                                                id = R.Id.button4new;
                                                                ImageView button4new = ViewBindings.findChildViewById(rootView, id);
                                                                if (button4new != null) {
                                                                    id = R.Id.button4sub;
                                                                    ImageView button4sub = ViewBindings.findChildViewById(rootView, id);
                                                                    if (button4sub != null) {
                                                                        id = R.Id.button5;
                                                                        ImageButton button5 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (button5 != null) {
                                                                            id = R.Id.button5layout;
                                                                            RelativeLayout button5layout = ViewBindings.findChildViewById(rootView, id);
                                                                            if (button5layout != null) {
                                                                                id = R.Id.button5new;
                                                                                ImageView button5new = ViewBindings.findChildViewById(rootView, id);
                                                                                if (button5new != null) {
                                                                                    id = R.Id.button5sub;
                                                                                    ImageView button5sub = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (button5sub != null) {
                                                                                        id = R.Id.button6;
                                                                                        ImageButton button6 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (button6 != null) {
                                                                                            id = R.Id.button6layout;
                                                                                            RelativeLayout button6layout = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (button6layout != null) {
                                                                                                id = R.Id.button6new;
                                                                                                ImageView button6new = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (button6new != null) {
                                                                                                    id = R.Id.button6sub;
                                                                                                    ImageView button6sub = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (button6sub != null) {
                                                                                                        id = R.Id.button7;
                                                                                                        ImageButton button7 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (button7 != null) {
                                                                                                            id = R.Id.button7layout;
                                                                                                            RelativeLayout button7layout = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (button7layout != null) {
                                                                                                                id = R.Id.button7new;
                                                                                                                ImageView button7new = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (button7new != null) {
                                                                                                                    id = R.Id.button7sub;
                                                                                                                    ImageView button7sub = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (button7sub != null) {
                                                                                                                        // Slot 8 is the last slot; after its four views,
                                                                                                                        // only menu_button remains before the binding can be
                                                                                                                        // built.
                                                                                                                        id = R.Id.button8;
                                                                                                                        ImageButton button8 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (button8 != null) {
                                                                                                                            id = R.Id.button8layout;
                                                                                                                            RelativeLayout button8layout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (button8layout != null) {
                                                                                                                                id = R.Id.button8new;
                                                                                                                                ImageView button8new = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (button8new != null) {
                                                                                                                                    id = R.Id.button8sub;
                                                                                                                                    ImageView button8sub = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (button8sub != null) {
                                                                                                                                        // menu_button is resolved through R.Id here.
                                                                                                                                        // R.id.menu_button in the same R class holds the
                                                                                                                                        // same value, so either constant finds the same
                                                                                                                                        // view.
                                                                                                                                        id = R.Id.menu_button;
                                                                                                                                        ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (menuButton != null) {
                                                                                                                                            // Reached only when all 33 child lookups have
                                                                                                                                            // succeeded. The cast throws ClassCastException if
                                                                                                                                            // the root is not a LinearLayout, a case the
                                                                                                                                            // missing-view throw below does not cover.
                                                                                                                                            LinearLayout toolbarLinearLayout = (LinearLayout) rootView;
                                                                                                                                            // The root is passed twice, once as rootView and
                                                                                                                                            // once as toolbarLinearLayout.
                                                                                                                                            return new BottomToolbarPartBinding(toolbarLinearLayout, button1, button1layout, button1new, button1sub, button2, button2layout, button2new, button2sub, button3, button3layout, button3new, button3sub, button4, button4layout, button4new, button4sub, button5, button5layout, button5new, button5sub, button6, button6layout, button6new, button6sub, button7, button7layout, button7new, button7sub, button8, button8layout, button8new, button8sub, menuButton, toolbarLinearLayout);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first missing view by its full resource name, looked up from rootView's
        // Resources using the id left over from the failed step. For example, if button1 through
        // button3new exist but button3sub does not, id equals R.Id.button3sub and the message
        // names that resource. An unchecked NullPointerException, so callers are not forced to
        // catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Overload with no parent, so the inflated root gets no layout params from a parent and is not
     * attached anywhere.
     */
    public static BottomToolbarPartBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BottomToolbarPartBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. The parent, when given, still supplies layout params for that root, and
        // attaching is done separately below.
        View root = layoutInflater.inflate(R.layout.bottom_toolbar_part, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; otherwise addView is called
            // on null and throws NullPointerException. The view is attached before bind runs, so
            // if bind then throws for a missing child, the root stays attached to the parent.
            parent.addView(root);
        }
        // The same inflated root is bound whether or not it was attached, so the returned
        // binding's root is the inflated layout, never the parent.
        return bind(root);
    }

    /**
     * Returns the same object as getRootLinearLayout and toolbarLinearLayout, typed as View.
     */
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Returns the root with its LinearLayout type, so callers need no cast; it is identical to the
     * toolbarLinearLayout field.
     */
    public LinearLayout getRootLinearLayout() {
        return this.rootView;
    }
}
