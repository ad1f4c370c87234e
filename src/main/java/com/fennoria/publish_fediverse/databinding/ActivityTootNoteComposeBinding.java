/*
 * Binds the activity_toot_note_compose layout to typed fields, one per child view that callers
 * use. Both inflate overloads end in bind, and bind can also be called on a root that was inflated
 * elsewhere. bind looks up each required id in a fixed order and throws NullPointerException
 * naming the first id it cannot find. Because of that, the private constructor runs only once
 * every view is present, and no field of a built instance is null. The root itself is cast to
 * LinearLayout without a check, so callers must pass a LinearLayout root.
 */
package com.fennoria.publish_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fennoria.publish_fediverse.R;
import com.fennoria.ui_core.RoundAltImageView;

public final class ActivityTootNoteComposeBinding {
    /**
     * The layout root passed to bind, exposed through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Despite its name, this field holds a HorizontalScrollView, the type bind asks for under
     * R.Id.LinearLayoutForPicture.
     */
    public final HorizontalScrollView LinearLayoutForPicture;
    public final LinearLayout ToolbarLinearLayout2;
    /**
     * bodyEdit and spoilerEdit are the only EditText fields; they are bound through R.Id, whose
     * body_edit and spoiler_edit carry the same values as in the lowercase R.id class.
     */
    public final EditText bodyEdit;
    /**
     * This class sets no view's text, visibility or listeners; callers do that after bind.
     */
    public final MaterialButton draftsButton;
    public final MaterialButton hashtagButton;
    /**
     * Only the RecyclerView itself is looked up; no adapter or layout manager is set by this
     * class.
     */
    public final RecyclerView list;
    public final MaterialButton localOnlyButton;
    public final MaterialButton mushButtonTop;
    /**
     * The fields from here through picture4ImageViewWrapper come in four numbered slots of three
     * views each: a RoundAltImageView, an ImageView marker and its RelativeLayout wrapper, matched
     * by the number in their ids.
     */
    public final RoundAltImageView picture1ImageView;
    public final ImageView picture1ImageViewVideoMark;
    public final RelativeLayout picture1ImageViewWrapper;
    public final RoundAltImageView picture2ImageView;
    public final ImageView picture2ImageViewVideoMark;
    public final RelativeLayout picture2ImageViewWrapper;
    public final RoundAltImageView picture3ImageView;
    public final ImageView picture3ImageViewVideoMark;
    public final RelativeLayout picture3ImageViewWrapper;
    public final RoundAltImageView picture4ImageView;
    public final ImageView picture4ImageViewVideoMark;
    public final RelativeLayout picture4ImageViewWrapper;
    public final MaterialButton pictureSelectButton;
    public final MaterialButton quoteApprovalPolicyButton;
    /**
     * A ComposeView inside the view layout; this class binds it but sets no content on it.
     */
    public final ComposeView replyComposeView;
    public final MaterialButton screenNameSelectButton;
    public final MaterialButton sensitiveButton;
    public final MaterialButton spoilerButton;
    public final EditText spoilerEdit;
    /**
     * Typed as a plain Button, unlike the other buttons, so bind accepts any Button for this id.
     */
    public final Button submitButtonTop;
    /**
     * A MaterialToolbar; it is not installed as an action bar here.
     */
    public final MaterialToolbar toolbar1;
    public final MaterialButton visibilityButton;

    /**
     * Private, so instances come only from bind; it stores each view as given and relies on bind's
     * null checks. Many parameters share a type, so a swapped argument still compiles and binds a
     * view to the wrong field.
     */
    private ActivityTootNoteComposeBinding(LinearLayout rootView, HorizontalScrollView linearLayoutForPicture,
            LinearLayout toolbarLinearLayout2, EditText bodyEdit, MaterialButton draftsButton, MaterialButton hashtagButton,
            RecyclerView list, MaterialButton localOnlyButton, MaterialButton mushButtonTop,
            RoundAltImageView picture1ImageView, ImageView picture1ImageViewVideoMark, RelativeLayout picture1ImageViewWrapper,
            RoundAltImageView picture2ImageView, ImageView picture2ImageViewVideoMark, RelativeLayout picture2ImageViewWrapper,
            RoundAltImageView picture3ImageView, ImageView picture3ImageViewVideoMark, RelativeLayout picture3ImageViewWrapper,
            RoundAltImageView picture4ImageView, ImageView picture4ImageViewVideoMark, RelativeLayout picture4ImageViewWrapper,
            MaterialButton pictureSelectButton, MaterialButton quoteApprovalPolicyButton, ComposeView replyComposeView,
            MaterialButton screenNameSelectButton, MaterialButton sensitiveButton, MaterialButton spoilerButton,
            EditText spoilerEdit, Button submitButtonTop, MaterialToolbar toolbar1, MaterialButton visibilityButton) {
        // The assignments follow the parameter order one for one; adding a view needs a field, a
        // parameter, an assignment and a lookup in bind.
        this.rootView = rootView;
        this.LinearLayoutForPicture = linearLayoutForPicture;
        this.ToolbarLinearLayout2 = toolbarLinearLayout2;
        this.bodyEdit = bodyEdit;
        this.draftsButton = draftsButton;
        this.hashtagButton = hashtagButton;
        this.list = list;
        this.localOnlyButton = localOnlyButton;
        this.mushButtonTop = mushButtonTop;
        this.picture1ImageView = picture1ImageView;
        this.picture1ImageViewVideoMark = picture1ImageViewVideoMark;
        this.picture1ImageViewWrapper = picture1ImageViewWrapper;
        this.picture2ImageView = picture2ImageView;
        this.picture2ImageViewVideoMark = picture2ImageViewVideoMark;
        this.picture2ImageViewWrapper = picture2ImageViewWrapper;
        this.picture3ImageView = picture3ImageView;
        this.picture3ImageViewVideoMark = picture3ImageViewVideoMark;
        this.picture3ImageViewWrapper = picture3ImageViewWrapper;
        this.picture4ImageView = picture4ImageView;
        this.picture4ImageViewVideoMark = picture4ImageViewVideoMark;
        this.picture4ImageViewWrapper = picture4ImageViewWrapper;
        this.pictureSelectButton = pictureSelectButton;
        this.quoteApprovalPolicyButton = quoteApprovalPolicyButton;
        this.replyComposeView = replyComposeView;
        this.screenNameSelectButton = screenNameSelectButton;
        this.sensitiveButton = sensitiveButton;
        this.spoilerButton = spoilerButton;
        this.spoilerEdit = spoilerEdit;
        this.submitButtonTop = submitButtonTop;
        this.toolbar1 = toolbar1;
        this.visibilityButton = visibilityButton;
    }

    /**
     * Returns the same view bind received, which is the freshly inflated view when the caller went
     * through inflate.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so there is no parent to build layout params
     * from the root's layout attributes; a caller that adds the view later must give it params.
     */
    public static ActivityTootNoteComposeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTootNoteComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root, which bind
        // needs; parent, when given, still supplies layout params.
        View view = inflater.inflate(R.layout.activity_toot_note_compose, parent, false);
        // Attaching is done by hand instead. A true flag with a null parent throws
        // NullPointerException, and if bind then throws, the view stays added to parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityTootNoteComposeBinding bind(View root) {
        // id holds the current lookup's resource id so the failure path can name it; it is
        // reassigned before each lookup.
        int id = R.Id.LinearLayoutForPicture;
        // The generic return is cast to the local's type, so a view of another class under this id
        // throws ClassCastException instead of returning null.
        HorizontalScrollView linearLayoutForPicture = ViewBindings.findChildViewById(root, id);
        if (linearLayoutForPicture == null) {
            // getResourceName gives the full name in package:type/entry form, so the message reads
            // like "Missing required view with ID: <package>:id/LinearLayoutForPicture".
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Lookups follow the field order and stop at the first failure, so a layout missing
        // several views reports only the earliest one in this sequence.
        id = R.Id.ToolbarLinearLayout2;
        LinearLayout toolbarLinearLayout2 = ViewBindings.findChildViewById(root, id);
        if (toolbarLinearLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.body_edit;
        EditText bodyEdit = ViewBindings.findChildViewById(root, id);
        if (bodyEdit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The drafts, hashtag, local-only and mush lookups all require a MaterialButton; a plain
        // Button under these ids fails the cast.
        id = R.Id.drafts_button;
        MaterialButton draftsButton = ViewBindings.findChildViewById(root, id);
        if (draftsButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.hashtag_button;
        MaterialButton hashtagButton = ViewBindings.findChildViewById(root, id);
        if (hashtagButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.list;
        RecyclerView list = ViewBindings.findChildViewById(root, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.local_only_button;
        MaterialButton localOnlyButton = ViewBindings.findChildViewById(root, id);
        if (localOnlyButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.mush_button_top;
        MaterialButton mushButtonTop = ViewBindings.findChildViewById(root, id);
        if (mushButtonTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Picture slot 1: the image view, marker and wrapper are looked up in that order, and
        // slots 2 to 4 repeat the pattern with their own numbered ids.
        id = R.Id.picture1_image_view;
        RoundAltImageView picture1ImageView = ViewBindings.findChildViewById(root, id);
        if (picture1ImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture1_image_view_video_mark;
        ImageView picture1ImageViewVideoMark = ViewBindings.findChildViewById(root, id);
        if (picture1ImageViewVideoMark == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture1_image_view_wrapper;
        RelativeLayout picture1ImageViewWrapper = ViewBindings.findChildViewById(root, id);
        if (picture1ImageViewWrapper == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture2_image_view;
        RoundAltImageView picture2ImageView = ViewBindings.findChildViewById(root, id);
        if (picture2ImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture2_image_view_video_mark;
        ImageView picture2ImageViewVideoMark = ViewBindings.findChildViewById(root, id);
        if (picture2ImageViewVideoMark == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture2_image_view_wrapper;
        RelativeLayout picture2ImageViewWrapper = ViewBindings.findChildViewById(root, id);
        if (picture2ImageViewWrapper == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture3_image_view;
        RoundAltImageView picture3ImageView = ViewBindings.findChildViewById(root, id);
        if (picture3ImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture3_image_view_video_mark;
        ImageView picture3ImageViewVideoMark = ViewBindings.findChildViewById(root, id);
        if (picture3ImageViewVideoMark == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture3_image_view_wrapper;
        RelativeLayout picture3ImageViewWrapper = ViewBindings.findChildViewById(root, id);
        if (picture3ImageViewWrapper == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Slot 4 is the last; the number of slots is fixed by these lookups and the constructor,
        // not by any loop.
        id = R.Id.picture4_image_view;
        RoundAltImageView picture4ImageView = ViewBindings.findChildViewById(root, id);
        if (picture4ImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.picture4_image_view_video_mark;
        ImageView picture4ImageViewVideoMark = ViewBindings.findChildViewById(root, id);
        if (picture4ImageViewVideoMark == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // A wrapper of any type other than RelativeLayout fails the cast that ends each slot.
        id = R.Id.picture4_image_view_wrapper;
        RelativeLayout picture4ImageViewWrapper = ViewBindings.findChildViewById(root, id);
        if (picture4ImageViewWrapper == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Each lookup searches by id alone, so the order of these calls does not depend on where
        // the views sit in the layout.
        id = R.Id.picture_select_button;
        MaterialButton pictureSelectButton = ViewBindings.findChildViewById(root, id);
        if (pictureSelectButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.quote_approval_policy_button;
        MaterialButton quoteApprovalPolicyButton = ViewBindings.findChildViewById(root, id);
        if (quoteApprovalPolicyButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The ComposeView only has to exist; its content is left to the code that uses this
        // binding.
        id = R.Id.replyComposeView;
        ComposeView replyComposeView = ViewBindings.findChildViewById(root, id);
        if (replyComposeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.screen_name_select_button;
        MaterialButton screenNameSelectButton = ViewBindings.findChildViewById(root, id);
        if (screenNameSelectButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.sensitive_button;
        MaterialButton sensitiveButton = ViewBindings.findChildViewById(root, id);
        if (sensitiveButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.spoiler_button;
        MaterialButton spoilerButton = ViewBindings.findChildViewById(root, id);
        if (spoilerButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.Id.spoiler_edit;
        EditText spoilerEdit = ViewBindings.findChildViewById(root, id);
        if (spoilerEdit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The local is a Button, so a MaterialButton under this id also passes, being a Button
        // subclass.
        id = R.Id.submit_button_top;
        Button submitButtonTop = ViewBindings.findChildViewById(root, id);
        if (submitButtonTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // A plain Toolbar under this id fails the cast; it must be a MaterialToolbar.
        id = R.Id.toolbar1;
        MaterialToolbar toolbar1 = ViewBindings.findChildViewById(root, id);
        if (toolbar1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // This is the last lookup; once it passes, every required view has been found.
        id = R.Id.visibility_button;
        MaterialButton visibilityButton = ViewBindings.findChildViewById(root, id);
        if (visibilityButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Casts root to LinearLayout with no check, so binding a root of another type throws
        // ClassCastException after all lookups succeed; the arguments follow the constructor's
        // parameter order exactly.
        return new ActivityTootNoteComposeBinding((LinearLayout) root, linearLayoutForPicture, toolbarLinearLayout2,
                bodyEdit, draftsButton, hashtagButton, list, localOnlyButton, mushButtonTop, picture1ImageView,
                picture1ImageViewVideoMark, picture1ImageViewWrapper, picture2ImageView, picture2ImageViewVideoMark,
                picture2ImageViewWrapper, picture3ImageView, picture3ImageViewVideoMark, picture3ImageViewWrapper,
                picture4ImageView, picture4ImageViewVideoMark, picture4ImageViewWrapper, pictureSelectButton,
                quoteApprovalPolicyButton, replyComposeView, screenNameSelectButton, sensitiveButton, spoilerButton,
                spoilerEdit, submitButtonTop, toolbar1, visibilityButton);
    }
}
