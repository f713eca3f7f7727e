/*
 * Binds the canvas_cliparts_fragment layout. The inflate overloads create the tree unattached and
 * optionally add the root to a parent. bind resolves the category button, the recycler view, the
 * done button and the empty hint by ID, and wraps them with the ConstraintLayout root. A missing
 * view raises a NullPointerException naming its resource.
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

public final class CanvasClipartsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton clipartCategoriesButton;

  @NonNull
  public final SellatoRecyclerView clipartsRecyclerView;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final TextView emptyHint;

  private CanvasClipartsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton clipartCategoriesButton,
      @NonNull SellatoRecyclerView clipartsRecyclerView, @NonNull ImageButton doneButton,
      @NonNull TextView emptyHint) {
    this.rootView = rootView;
    this.clipartCategoriesButton = clipartCategoriesButton;
    this.clipartsRecyclerView = clipartsRecyclerView;
    this.doneButton = doneButton;
    this.emptyHint = emptyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasClipartsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasClipartsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root pointing at the inflated layout, not at the parent, before
    // any manual addView.
    View root = inflater.inflate(R.layout.canvas_cliparts_fragment, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasClipartsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup updates id before searching, so the exception path always reports the first
    // absent view in declaration order. For example, a layout lacking clipartsRecyclerView reports
    // that ID even if later views are also missing.
    missingId: {
      id = R.id.clipartCategoriesButton;
      MaterialButton clipartCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (clipartCategoriesButton == null) {
        break missingId;
      }

      id = R.id.clipartsRecyclerView;
      SellatoRecyclerView clipartsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clipartsRecyclerView == null) {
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

      // Reached only when all four lookups succeeded. The root must be a ConstraintLayout or this
      // cast throws.
      return new CanvasClipartsFragmentBinding((ConstraintLayout) rootView,
          clipartCategoriesButton, clipartsRecyclerView, doneButton, emptyHint);
    }
    // Converts the remembered numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
