/*
 * Holds typed references to the views of the image editor fragment layout, so callers don't look
 * them up one by one. Callers either inflate the layout through inflate, which hands the new root
 * to bind, or pass an existing root straight to bind. bind looks up every required view in a fixed
 * order and builds a child binding for each of the four bottom sheets from views found inside that
 * sheet. It fails with a NullPointerException that names the first view it can't find. Every field
 * is final and set once by the private constructor, so a binding never changes after bind returns
 * it.
 */
package de.sellato.myposterapp.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root view
 * through getRoot.
 */
public final class ImageEditorFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton doneButton;

  /**
   * A child binding, not a view: its fields are views found inside the included effect sheet, and
   * its root is that sheet's LinearLayout.
   */
  @NonNull
  public final ImageEditorEffectBottomSheetBinding effectBottomSheet;

  @NonNull
  public final ImageButton flipFormatButton;

  /**
   * Child binding whose root is the format groups sheet's ConstraintLayout, built by bind from
   * views found inside that sheet.
   */
  @NonNull
  public final ImageEditorFormatGroupsBottomSheetBinding formatGroupsBottomSheet;

  @NonNull
  public final ImageButton formatGroupsButton;

  @NonNull
  public final ImageButton imageEffectsButton;

  @NonNull
  public final TextView messageToast;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; setting its visibility applies
   * to every view it references.
   */
  @NonNull
  public final Group navigationGroup;

  @NonNull
  public final ImageButton nextButton;

  /**
   * Holds the stub itself; after ViewStub.inflate the stub leaves the hierarchy, so the inflated
   * view has to be taken from inflate's return value, not from this field.
   */
  @NonNull
  public final ViewStub photoView;

  /**
   * Child binding for the photobox sheet, whose root is a ConstraintLayout found under rootView.
   */
  @NonNull
  public final ImageEditorPhotoboxBottomSheetBinding photoboxBottomSheet;

  @NonNull
  public final ImageButton photoboxButton;

  @NonNull
  public final ItalicTextView positionTextView;

  @NonNull
  public final ImageButton previousButton;

  /**
   * Child binding for the remove sheet, whose root is a LinearLayout found under rootView.
   */
  @NonNull
  public final ImageEditorRemoveBottomSheetBinding removeBottomSheet;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final ImageButton rotateButton;

  @NonNull
  public final MaterialButton swapImageButton;

  @NonNull
  public final View toolbarBackground;

  /**
   * Private, so instances come only from bind, which has already rejected every null before
   * calling this; the constructor itself just stores the references.
   */
  private ImageEditorFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull ImageButton cancelButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageButton doneButton,
      @NonNull ImageEditorEffectBottomSheetBinding effectBottomSheet,
      @NonNull ImageButton flipFormatButton,
      @NonNull ImageEditorFormatGroupsBottomSheetBinding formatGroupsBottomSheet,
      @NonNull ImageButton formatGroupsButton, @NonNull ImageButton imageEffectsButton,
      @NonNull TextView messageToast, @NonNull Group navigationGroup,
      @NonNull ImageButton nextButton, @NonNull ViewStub photoView,
      @NonNull ImageEditorPhotoboxBottomSheetBinding photoboxBottomSheet,
      @NonNull ImageButton photoboxButton, @NonNull ItalicTextView positionTextView,
      @NonNull ImageButton previousButton,
      @NonNull ImageEditorRemoveBottomSheetBinding removeBottomSheet,
      @NonNull ImageButton removeButton, @NonNull ImageButton rotateButton,
      @NonNull MaterialButton swapImageButton, @NonNull View toolbarBackground) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelButton = cancelButton;
    this.constraintLayout = constraintLayout;
    this.doneButton = doneButton;
    this.effectBottomSheet = effectBottomSheet;
    this.flipFormatButton = flipFormatButton;
    this.formatGroupsBottomSheet = formatGroupsBottomSheet;
    this.formatGroupsButton = formatGroupsButton;
    this.imageEffectsButton = imageEffectsButton;
    this.messageToast = messageToast;
    this.navigationGroup = navigationGroup;
    this.nextButton = nextButton;
    this.photoView = photoView;
    this.photoboxBottomSheet = photoboxBottomSheet;
    this.photoboxButton = photoboxButton;
    this.positionTextView = positionTextView;
    this.previousButton = previousButton;
    this.removeBottomSheet = removeBottomSheet;
    this.removeButton = removeButton;
    this.rotateButton = rotateButton;
    this.swapImageButton = swapImageButton;
    this.toolbarBackground = toolbarBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, cast to CoordinatorLayout there.
    return rootView;
  }

  @NonNull
  public static ImageEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a parent and stays detached; this is the
    // same as the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; the parent still lets the inflater build
    // the root's layout params. Attaching by hand below means bind receives the layout's own root,
    // since inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.image_editor_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws from bind if the inflated layout lacks any required view.
    return bind(root);
  }

  @NonNull
  public static ImageEditorFragmentBinding bind(@NonNull View rootView) {
    // Missing views of the root layout break out to the shared error below; missing views
    // inside an included bottom sheet are reported against that sheet's resources.
    int id;
    // Leaving this block by break skips the return and drops to the shared throw below, with id
    // still holding the last id assigned.
    missingId: {
      // id is set before each lookup so that it names the missing view when a break fires. Lookups
      // run in field order, so only the first missing view is reported: with both cancelButton and
      // doneButton absent, the block stops at cancelButton and doneButton is never checked.
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.effectBottomSheet;
      // Kept as a plain View because it becomes the root of a child binding; its children are then
      // looked up under it rather than under rootView.
      View effectBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (effectBottomSheet == null) {
        break missingId;
      }
      // The cast requires the included sheet's root to be a LinearLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      LinearLayout effectBottomSheetRoot = (LinearLayout) effectBottomSheet;
      // Searched only under the sheet, so a view with the same id elsewhere in the fragment layout
      // is not picked up.
      TextView imageEffectHeadline = ViewBindings.findChildViewById(effectBottomSheet,
          R.id.imageEffectHeadline);
      if (imageEffectHeadline == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(effectBottomSheet.getResources().getResourceName(R.id.imageEffectHeadline)));
      }
      SellatoRecyclerView imageEffectRecyclerView = ViewBindings.findChildViewById(
          effectBottomSheet, R.id.imageEffectRecyclerView);
      if (imageEffectRecyclerView == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(effectBottomSheet.getResources().getResourceName(R.id.imageEffectRecyclerView)));
      }
      // The sheet root is passed twice, once as the child binding's root and once as its field
      // named after the sheet, so both refer to the same LinearLayout.
      ImageEditorEffectBottomSheetBinding binding_effectBottomSheet = new ImageEditorEffectBottomSheetBinding(
          effectBottomSheetRoot, effectBottomSheetRoot, imageEffectHeadline, imageEffectRecyclerView);

      id = R.id.flipFormatButton;
      ImageButton flipFormatButton = ViewBindings.findChildViewById(rootView, id);
      if (flipFormatButton == null) {
        break missingId;
      }

      id = R.id.formatGroupsBottomSheet;
      View formatGroupsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (formatGroupsBottomSheet == null) {
        break missingId;
      }
      // Here the first child is looked up before the cast below, so a missing
      // flipFormatGroupButton is reported even when the sheet root has the wrong type.
      FloatingActionButton flipFormatGroupButton = ViewBindings.findChildViewById(
          formatGroupsBottomSheet, R.id.flipFormatGroupButton);
      if (flipFormatGroupButton == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(formatGroupsBottomSheet.getResources().getResourceName(R.id.flipFormatGroupButton)));
      }
      // Throws ClassCastException if the sheet root is not a ConstraintLayout.
      ConstraintLayout formatGroupsBottomSheetRoot = (ConstraintLayout) formatGroupsBottomSheet;
      TextView formatGroupsHeadline = ViewBindings.findChildViewById(formatGroupsBottomSheet,
          R.id.formatGroupsHeadline);
      if (formatGroupsHeadline == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(formatGroupsBottomSheet.getResources().getResourceName(R.id.formatGroupsHeadline)));
      }
      SellatoRecyclerView formatGroupsRecyclerView = ViewBindings.findChildViewById(
          formatGroupsBottomSheet, R.id.formatGroupsRecyclerView);
      if (formatGroupsRecyclerView == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(formatGroupsBottomSheet.getResources().getResourceName(R.id.formatGroupsRecyclerView)));
      }
      // Argument order follows the child constructor: root, button, root again as the named sheet
      // field, headline, recycler view.
      ImageEditorFormatGroupsBottomSheetBinding binding_formatGroupsBottomSheet = new ImageEditorFormatGroupsBottomSheetBinding(
          formatGroupsBottomSheetRoot, flipFormatGroupButton, formatGroupsBottomSheetRoot,
          formatGroupsHeadline, formatGroupsRecyclerView);

      id = R.id.formatGroupsButton;
      ImageButton formatGroupsButton = ViewBindings.findChildViewById(rootView, id);
      if (formatGroupsButton == null) {
        break missingId;
      }

      id = R.id.imageEffectsButton;
      ImageButton imageEffectsButton = ViewBindings.findChildViewById(rootView, id);
      if (imageEffectsButton == null) {
        break missingId;
      }

      id = R.id.messageToast;
      TextView messageToast = ViewBindings.findChildViewById(rootView, id);
      if (messageToast == null) {
        break missingId;
      }

      id = R.id.navigationGroup;
      Group navigationGroup = ViewBindings.findChildViewById(rootView, id);
      if (navigationGroup == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.photoView;
      ViewStub photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photoboxBottomSheet;
      View photoboxBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (photoboxBottomSheet == null) {
        break missingId;
      }
      MaterialButton applyPhotoboxBackgroundToAllButton = ViewBindings.findChildViewById(
          photoboxBottomSheet, R.id.applyPhotoboxBackgroundToAllButton);
      if (applyPhotoboxBackgroundToAllButton == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(photoboxBottomSheet.getResources().getResourceName(R.id.applyPhotoboxBackgroundToAllButton)));
      }
      FloatingActionButton photoboxBackgroundTypeButton = ViewBindings.findChildViewById(
          photoboxBottomSheet, R.id.photoboxBackgroundTypeButton);
      if (photoboxBackgroundTypeButton == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(photoboxBottomSheet.getResources().getResourceName(R.id.photoboxBackgroundTypeButton)));
      }
      // The cast comes after both button lookups, so a missing button is reported before a wrong
      // root type would be.
      ConstraintLayout photoboxBottomSheetRoot = (ConstraintLayout) photoboxBottomSheet;
      TextView photoboxHeadline = ViewBindings.findChildViewById(photoboxBottomSheet,
          R.id.photoboxHeadline);
      if (photoboxHeadline == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(photoboxBottomSheet.getResources().getResourceName(R.id.photoboxHeadline)));
      }
      SellatoRecyclerView photoboxRecyclerView = ViewBindings.findChildViewById(
          photoboxBottomSheet, R.id.photoboxRecyclerView);
      if (photoboxRecyclerView == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(photoboxBottomSheet.getResources().getResourceName(R.id.photoboxRecyclerView)));
      }
      // The root again fills both the root parameter and the photoboxBottomSheet parameter.
      ImageEditorPhotoboxBottomSheetBinding binding_photoboxBottomSheet = new ImageEditorPhotoboxBottomSheetBinding(
          photoboxBottomSheetRoot, applyPhotoboxBackgroundToAllButton, photoboxBackgroundTypeButton,
          photoboxBottomSheetRoot, photoboxHeadline, photoboxRecyclerView);

      id = R.id.photoboxButton;
      ImageButton photoboxButton = ViewBindings.findChildViewById(rootView, id);
      if (photoboxButton == null) {
        break missingId;
      }

      id = R.id.positionTextView;
      ItalicTextView positionTextView = ViewBindings.findChildViewById(rootView, id);
      if (positionTextView == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.removeBottomSheet;
      View removeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (removeBottomSheet == null) {
        break missingId;
      }
      MaterialButton confirmRemoveButton = ViewBindings.findChildViewById(removeBottomSheet,
          R.id.confirmRemoveButton);
      if (confirmRemoveButton == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(removeBottomSheet.getResources().getResourceName(R.id.confirmRemoveButton)));
      }
      // Throws ClassCastException if the remove sheet root is not a LinearLayout; this runs after
      // confirmRemoveButton was found.
      LinearLayout removeBottomSheetRoot = (LinearLayout) removeBottomSheet;
      TextView removeHeadline = ViewBindings.findChildViewById(removeBottomSheet,
          R.id.removeHeadline);
      if (removeHeadline == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(removeBottomSheet.getResources().getResourceName(R.id.removeHeadline)));
      }
      TextView removeInfo = ViewBindings.findChildViewById(removeBottomSheet, R.id.removeInfo);
      if (removeInfo == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(removeBottomSheet.getResources().getResourceName(R.id.removeInfo)));
      }
      // Same pattern as the other sheets: root, button, root again, then the two text views.
      ImageEditorRemoveBottomSheetBinding binding_removeBottomSheet = new ImageEditorRemoveBottomSheetBinding(
          removeBottomSheetRoot, confirmRemoveButton, removeBottomSheetRoot, removeHeadline,
          removeInfo);

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.swapImageButton;
      MaterialButton swapImageButton = ViewBindings.findChildViewById(rootView, id);
      if (swapImageButton == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // CoordinatorLayout, so passing any other view fails here with ClassCastException after all
      // lookups have run.
      return new ImageEditorFragmentBinding((CoordinatorLayout) rootView, bottomSheet,
          cancelButton, constraintLayout, doneButton, binding_effectBottomSheet, flipFormatButton,
          binding_formatGroupsBottomSheet, formatGroupsButton, imageEffectsButton, messageToast,
          navigationGroup, nextButton, photoView, binding_photoboxBottomSheet, photoboxButton,
          positionTextView, previousButton, binding_removeBottomSheet, removeButton, rotateButton,
          swapImageButton, toolbarBackground);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing cancelButton
    // yields a message ending in ":id/cancelButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
