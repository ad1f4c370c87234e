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
 * Typed holder for the bottom toolbar layout: eight button slots, each with a layout, the button
 * itself, a "new" marker and a "sub" marker, plus the menu button.
 */
public final class BottomToolbarPartBinding {
    private final LinearLayout rootView;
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
    public final ImageButton menuButton;
    public final LinearLayout toolbarLinearLayout;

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
     * Looks up every required child in a fixed order; the first one absent stops the search, and
     * its ID is named in the failure message.
     */
    public static BottomToolbarPartBinding bind(View rootView) {
        // The root view itself serves as the toolbar layout; every other view must be found among its children
        int id = R.Id.button1;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (imageButton != null) {
            id = R.Id.button1layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout != null) {
                id = R.Id.button1new;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.Id.button1sub;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView2 != null) {
                        id = R.Id.button2;
                        ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (imageButton2 != null) {
                            id = R.Id.button2layout;
                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (relativeLayout2 != null) {
                                id = R.Id.button2new;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageView3 != null) {
                                    id = R.Id.button2sub;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView4 != null) {
                                        id = R.Id.button3;
                                        ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                        if (imageButton3 != null) {
                                            id = R.Id.button3layout;
                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (relativeLayout3 != null) {
                                                id = R.Id.button3new;
                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageView5 != null) {
                                                    id = R.Id.button3sub;
                                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (imageView6 != null) {
                                                        id = R.Id.button4;
                                                        ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageButton4 != null) {
                                                            id = R.Id.button4layout;
                                                            RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (relativeLayout4 != null) {
                                                                id = R.Id.button4new;
                                                                ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (imageView7 != null) {
                                                                    id = R.Id.button4sub;
                                                                    ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (imageView8 != null) {
                                                                        id = R.Id.button5;
                                                                        ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                        if (imageButton5 != null) {
                                                                            id = R.Id.button5layout;
                                                                            RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (relativeLayout5 != null) {
                                                                                id = R.Id.button5new;
                                                                                ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (imageView9 != null) {
                                                                                    id = R.Id.button5sub;
                                                                                    ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (imageView10 != null) {
                                                                                        id = R.Id.button6;
                                                                                        ImageButton imageButton6 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (imageButton6 != null) {
                                                                                            id = R.Id.button6layout;
                                                                                            RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (relativeLayout6 != null) {
                                                                                                id = R.Id.button6new;
                                                                                                ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (imageView11 != null) {
                                                                                                    id = R.Id.button6sub;
                                                                                                    ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (imageView12 != null) {
                                                                                                        id = R.Id.button7;
                                                                                                        ImageButton imageButton7 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (imageButton7 != null) {
                                                                                                            id = R.Id.button7layout;
                                                                                                            RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (relativeLayout7 != null) {
                                                                                                                id = R.Id.button7new;
                                                                                                                ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (imageView13 != null) {
                                                                                                                    id = R.Id.button7sub;
                                                                                                                    ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (imageView14 != null) {
                                                                                                                        id = R.Id.button8;
                                                                                                                        ImageButton imageButton8 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (imageButton8 != null) {
                                                                                                                            id = R.Id.button8layout;
                                                                                                                            RelativeLayout relativeLayout8 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (relativeLayout8 != null) {
                                                                                                                                id = R.Id.button8new;
                                                                                                                                ImageView imageView15 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (imageView15 != null) {
                                                                                                                                    id = R.Id.button8sub;
                                                                                                                                    ImageView imageView16 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (imageView16 != null) {
                                                                                                                                        id = R.Id.menu_button;
                                                                                                                                        ImageButton imageButton9 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (imageButton9 != null) {
                                                                                                                                            // The root must be a LinearLayout or this cast
                                                                                                                                            // throws; the same object is stored as both rootView
                                                                                                                                            // and toolbarLinearLayout.
                                                                                                                                            LinearLayout linearLayout = (LinearLayout) rootView;
                                                                                                                                            // Argument order must match the constructor
                                                                                                                                            // parameters exactly; the views share types in
                                                                                                                                            // repeating groups, so a swap would compile and bind
                                                                                                                                            // the wrong view.
                                                                                                                                            return new BottomToolbarPartBinding(linearLayout, imageButton, relativeLayout, imageView, imageView2, imageButton2, relativeLayout2, imageView3, imageView4, imageButton3, relativeLayout3, imageView5, imageView6, imageButton4, relativeLayout4, imageView7, imageView8, imageButton5, relativeLayout5, imageView9, imageView10, imageButton6, relativeLayout6, imageView11, imageView12, imageButton7, relativeLayout7, imageView13, imageView14, imageButton8, relativeLayout8, imageView15, imageView16, imageButton9, linearLayout);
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
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static BottomToolbarPartBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so layout parameters from a container are not applied to the
        // inflated root.
        return inflate(layoutInflater, null, false);
    }

    public static BottomToolbarPartBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the view comes back as the layout root rather than
        // the parent; attaching is done below by hand.
        View inflate = layoutInflater.inflate(R.layout.bottom_toolbar_part, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(inflate);
        }
        // Binding happens after attaching, so a layout with a missing child has already been added
        // to the parent before the failure is raised.
        return bind(inflate);
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * Returns the same view as getRoot, typed as LinearLayout.
     */
    public LinearLayout getRootLinearLayout() {
        return this.rootView;
    }
}
