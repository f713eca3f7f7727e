/*
 * Wraps the photobox bottom sheet layout, giving typed access to its apply-to-all button,
 * background type button, headline and recycler view. Callers inflate the layout through inflate,
 * which passes the new root to bind, or call bind on an existing sheet root.
 * ImageEditorFragmentBinding instead calls the public constructor directly with views it found
 * inside the included sheet. bind checks the four children in a fixed order and throws a
 * NullPointerException naming the first one missing.
 */
package de.sellato.myposterapp.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ImageEditorPhotoboxBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyPhotoboxBackgroundToAllButton;

  @NonNull
  public final FloatingActionButton photoboxBackgroundTypeButton;

  /**
   * The same object as rootView; bind and the fragment binding both pass the sheet root for both
   * parameters.
   */
  @NonNull
  public final ConstraintLayout photoboxBottomSheet;

  @NonNull
  public final TextView photoboxHeadline;

  @NonNull
  public final SellatoRecyclerView photoboxRecyclerView;

  /**
   * Public so ImageEditorFragmentBinding can build this binding from views it already located; it
   * performs no checks of its own.
   */
  public ImageEditorPhotoboxBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applyPhotoboxBackgroundToAllButton,
      @NonNull FloatingActionButton photoboxBackgroundTypeButton,
      @NonNull ConstraintLayout photoboxBottomSheet, @NonNull TextView photoboxHeadline,
      @NonNull SellatoRecyclerView photoboxRecyclerView) {
    this.rootView = rootView;
    this.applyPhotoboxBackgroundToAllButton = applyPhotoboxBackgroundToAllButton;
    this.photoboxBackgroundTypeButton = photoboxBackgroundTypeButton;
    this.photoboxBottomSheet = photoboxBottomSheet;
    this.photoboxHeadline = photoboxHeadline;
    this.photoboxRecyclerView = photoboxRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditorPhotoboxBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorPhotoboxBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.image_editor_photobox_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditorPhotoboxBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the first missing view,
    // for example photoboxBackgroundTypeButton when both buttons are absent.
    missingId: {
      id = R.id.applyPhotoboxBackgroundToAllButton;
      MaterialButton applyPhotoboxBackgroundToAllButton = ViewBindings.findChildViewById(rootView, id);
      if (applyPhotoboxBackgroundToAllButton == null) {
        break missingId;
      }
      id = R.id.photoboxBackgroundTypeButton;
      FloatingActionButton photoboxBackgroundTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (photoboxBackgroundTypeButton == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout; it runs only after both
      // buttons were found.
      ConstraintLayout photoboxBottomSheet = (ConstraintLayout) rootView;
      id = R.id.photoboxHeadline;
      TextView photoboxHeadline = ViewBindings.findChildViewById(rootView, id);
      if (photoboxHeadline == null) {
        break missingId;
      }
      id = R.id.photoboxRecyclerView;
      SellatoRecyclerView photoboxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoboxRecyclerView == null) {
        break missingId;
      }

      return new ImageEditorPhotoboxBottomSheetBinding((ConstraintLayout) rootView, applyPhotoboxBackgroundToAllButton, photoboxBackgroundTypeButton, photoboxBottomSheet, photoboxHeadline, photoboxRecyclerView);
    }
    // The message carries the full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
