/*
 * Binds the canvas_backgrounds_fragment layout. inflate builds the view tree without attaching it
 * and adds the root to the parent only on request. bind then looks up four required child views by
 * ID and keeps them, with the ConstraintLayout root, as final fields. If any of those views is
 * absent, binding stops with a NullPointerException that names the missing resource.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class CanvasBackgroundsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backgroundCategoriesButton;

  @NonNull
  public final SellatoRecyclerView backgroundsRecyclerView;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final TextView emptyHint;

  private CanvasBackgroundsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton backgroundCategoriesButton,
      @NonNull SellatoRecyclerView backgroundsRecyclerView, @NonNull ImageButton doneButton,
      @NonNull TextView emptyHint) {
    this.rootView = rootView;
    this.backgroundCategoriesButton = backgroundCategoriesButton;
    this.backgroundsRecyclerView = backgroundsRecyclerView;
    this.doneButton = doneButton;
    this.emptyHint = emptyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasBackgroundsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasBackgroundsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards. That way root
    // is the inflated view itself, not the parent LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.canvas_backgrounds_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. A null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasBackgroundsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found. Lookups run in field order, so if both doneButton and emptyHint are missing, the
    // message names doneButton.
    missingId: {
      id = R.id.backgroundCategoriesButton;
      MaterialButton backgroundCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCategoriesButton == null) {
        break missingId;
      }

      id = R.id.backgroundsRecyclerView;
      SellatoRecyclerView backgroundsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundsRecyclerView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.emptyHint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws a
      // ClassCastException.
      return new CanvasBackgroundsFragmentBinding((ConstraintLayout) rootView,
          backgroundCategoriesButton, backgroundsRecyclerView, doneButton, emptyHint);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
