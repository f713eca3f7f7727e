/*
 * Binds the photo cluster selection screen: an add-images button and a recycler view under a
 * CoordinatorLayout root. Either inflate or bind produces the binding. bind resolves the button
 * first and the recycler view second, and throws naming the first one it cannot find, so the
 * public fields are never null on a returned instance.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/** A view binding for the "photo_cluster_selection_fragment.xml" layout resource. */
public final class PhotoClusterSelectionFragmentBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final MaterialButton addImagesButton;

  @NonNull public final SellatoRecyclerView recyclerView;

  private PhotoClusterSelectionFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton addImagesButton, @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.addImagesButton = addImagesButton;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the root typed as CoordinatorLayout, narrowing the interface's View, because the field
   * itself is private.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoClusterSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoClusterSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // parameters without adding it yet.
    View root = inflater.inflate(R.layout.photo_cluster_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoClusterSelectionFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // If addImagesButton is absent, the recycler view is never searched and the message names
    // addImagesButton.
    missingId: {
      id = R.id.addImagesButton;
      MaterialButton addImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (addImagesButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout, or it throws
      // ClassCastException.
      return new PhotoClusterSelectionFragmentBinding((CoordinatorLayout) rootView, addImagesButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
