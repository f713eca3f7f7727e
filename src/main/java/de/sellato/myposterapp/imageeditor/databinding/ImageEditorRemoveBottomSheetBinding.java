/*
 * Wraps the remove bottom sheet layout, with typed access to its confirm button, headline and info
 * text. bind checks these three children in order and throws a NullPointerException naming the
 * first missing one. ImageEditorFragmentBinding builds the same object through the public
 * constructor from views found inside its included sheet.
 */
package de.sellato.myposterapp.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ImageEditorRemoveBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmRemoveButton;

  /**
   * The same LinearLayout as rootView; every caller of the constructor passes the sheet root for
   * both.
   */
  @NonNull
  public final LinearLayout removeBottomSheet;

  @NonNull
  public final TextView removeHeadline;

  @NonNull
  public final TextView removeInfo;

  /**
   * Public so the fragment binding can build this binding directly; it stores its arguments
   * without checking them.
   */
  public ImageEditorRemoveBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmRemoveButton, @NonNull LinearLayout removeBottomSheet,
      @NonNull TextView removeHeadline, @NonNull TextView removeInfo) {
    this.rootView = rootView;
    this.confirmRemoveButton = confirmRemoveButton;
    this.removeBottomSheet = removeBottomSheet;
    this.removeHeadline = removeHeadline;
    this.removeInfo = removeInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditorRemoveBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorRemoveBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.image_editor_remove_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditorRemoveBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it names the missing view, for example
    // removeHeadline when both text views are absent.
    missingId: {
      id = R.id.confirmRemoveButton;
      MaterialButton confirmRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmRemoveButton == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout; it runs only after
      // confirmRemoveButton was found.
      LinearLayout removeBottomSheet = (LinearLayout) rootView;
      id = R.id.removeHeadline;
      TextView removeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (removeHeadline == null) {
        break missingId;
      }
      id = R.id.removeInfo;
      TextView removeInfo = ViewBindings.findChildViewById(rootView, id);
      if (removeInfo == null) {
        break missingId;
      }

      return new ImageEditorRemoveBottomSheetBinding((LinearLayout) rootView, confirmRemoveButton, removeBottomSheet, removeHeadline, removeInfo);
    }
    // Builds the message from the full resource name, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
