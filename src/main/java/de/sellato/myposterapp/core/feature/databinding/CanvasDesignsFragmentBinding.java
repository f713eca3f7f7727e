/*
 * Holds direct references to the views of the canvas_designs_fragment layout: a recycler view and
 * two buttons under a ConstraintLayout root. The inflate overloads inflate that layout and pass
 * the result to bind. bind looks up each child by id and builds the binding only when every view
 * is present; otherwise it throws.
 */
package de.sellato.myposterapp.core.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class CanvasDesignsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SellatoRecyclerView designsRecyclerView;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final MaterialButton resetButton;

  private CanvasDesignsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoRecyclerView designsRecyclerView, @NonNull ImageButton doneButton,
      @NonNull MaterialButton resetButton) {
    this.rootView = rootView;
    this.designsRecyclerView = designsRecyclerView;
    this.doneButton = doneButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasDesignsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasDesignsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent here, even when parent is given; parent only supplies
    // layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.canvas_designs_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasDesignsFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor call and goes to the error path,
    // with id holding the lookup that failed.
    missingId: {
      id = R.id.designsRecyclerView;
      SellatoRecyclerView designsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (designsRecyclerView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails.
      return new CanvasDesignsFragmentBinding((ConstraintLayout) rootView, designsRecyclerView,
          doneButton, resetButton);
    }
    // Turns the failing id into its resource name, so the message names the view, for example the
    // name of R.id.resetButton when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
