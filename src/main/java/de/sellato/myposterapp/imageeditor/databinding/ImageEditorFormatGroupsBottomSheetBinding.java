/*
 * Wraps the inflated format groups bottom sheet and gives typed access to its ConstraintLayout
 * root, a floating flip button, a headline and a SellatoRecyclerView. inflate creates the view
 * tree and hands it to bind. bind resolves the three children by id in a fixed order and raises an
 * error naming the first id it cannot find.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ImageEditorFormatGroupsBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton flipFormatGroupButton;

  @NonNull
  public final ConstraintLayout formatGroupsBottomSheet;

  @NonNull
  public final TextView formatGroupsHeadline;

  @NonNull
  public final SellatoRecyclerView formatGroupsRecyclerView;

  public ImageEditorFormatGroupsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton flipFormatGroupButton,
      @NonNull ConstraintLayout formatGroupsBottomSheet, @NonNull TextView formatGroupsHeadline,
      @NonNull SellatoRecyclerView formatGroupsRecyclerView) {
    this.rootView = rootView;
    this.flipFormatGroupButton = flipFormatGroupButton;
    this.formatGroupsBottomSheet = formatGroupsBottomSheet;
    this.formatGroupsHeadline = formatGroupsHeadline;
    this.formatGroupsRecyclerView = formatGroupsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditorFormatGroupsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorFormatGroupsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the root pick up the parent's
    // layout parameters, and addView attaches it only when asked. A null parent with
    // attachToParent set to true throws NullPointerException.
    View root = inflater.inflate(R.layout.image_editor_format_groups_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditorFormatGroupsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id pointing at the missing view.
    // The button is checked first, so if both the button and the headline are absent, the error
    // names the button.
    missingId: {
      id = R.id.flipFormatGroupButton;
      FloatingActionButton flipFormatGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (flipFormatGroupButton == null) {
        break missingId;
      }
      // The root also serves as formatGroupsBottomSheet. This cast happens only after the flip
      // button is found, and a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout formatGroupsBottomSheet = (ConstraintLayout) rootView;
      id = R.id.formatGroupsHeadline;
      TextView formatGroupsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (formatGroupsHeadline == null) {
        break missingId;
      }
      id = R.id.formatGroupsRecyclerView;
      SellatoRecyclerView formatGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formatGroupsRecyclerView == null) {
        break missingId;
      }

      return new ImageEditorFormatGroupsBottomSheetBinding((ConstraintLayout) rootView, flipFormatGroupButton, formatGroupsBottomSheet, formatGroupsHeadline, formatGroupsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
