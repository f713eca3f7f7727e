/*
 * Binds the canvas_image_pool_fragment layout. inflate builds the tree unattached and optionally
 * adds it to a parent, and bind finds six required child views by ID. These are the add-images
 * ImageView, the done button, the dropZone TextView, the images recycler view and the used/unused
 * MaterialButtons. Together with the ConstraintLayout root, they are held as final fields. If any
 * one of them is absent, binding aborts with a NullPointerException naming that ID.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class CanvasImagePoolFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImagesButton;

  @NonNull
  public final ImageButton doneButton;

  /**
   * A TextView in this layout, not a container. Callers handle it through the TextView API.
   */
  @NonNull
  public final TextView dropZone;

  @NonNull
  public final SellatoRecyclerView imagesRecyclerView;

  @NonNull
  public final MaterialButton unusedImagesButton;

  @NonNull
  public final MaterialButton usedImagesButton;

  private CanvasImagePoolFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImagesButton, @NonNull ImageButton doneButton,
      @NonNull TextView dropZone, @NonNull SellatoRecyclerView imagesRecyclerView,
      @NonNull MaterialButton unusedImagesButton, @NonNull MaterialButton usedImagesButton) {
    this.rootView = rootView;
    this.addImagesButton = addImagesButton;
    this.doneButton = doneButton;
    this.dropZone = dropZone;
    this.imagesRecyclerView = imagesRecyclerView;
    this.unusedImagesButton = unusedImagesButton;
    this.usedImagesButton = usedImagesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasImagePoolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasImagePoolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The optional addView below keeps the returned root equal to the
    // inflated layout.
    View root = inflater.inflate(R.layout.canvas_image_pool_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasImagePoolFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order addImagesButton, doneButton, dropZone, imagesRecyclerView,
    // unusedImagesButton, usedImagesButton. Because id is set before each search, a break reports
    // the earliest one missing. For example, if dropZone and usedImagesButton are both absent, the
    // error names dropZone.
    missingId: {
      id = R.id.addImagesButton;
      ImageView addImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (addImagesButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.dropZone;
      TextView dropZone = ViewBindings.findChildViewById(rootView, id);
      if (dropZone == null) {
        break missingId;
      }

      id = R.id.imagesRecyclerView;
      SellatoRecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.unusedImagesButton;
      MaterialButton unusedImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (unusedImagesButton == null) {
        break missingId;
      }

      id = R.id.usedImagesButton;
      MaterialButton usedImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (usedImagesButton == null) {
        break missingId;
      }

      // Only reached once all six views are found. The root must be a ConstraintLayout, otherwise
      // the cast throws a ClassCastException.
      return new CanvasImagePoolFragmentBinding((ConstraintLayout) rootView, addImagesButton,
          doneButton, dropZone, imagesRecyclerView, unusedImagesButton, usedImagesButton);
    }
    // Maps the saved numeric ID to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
