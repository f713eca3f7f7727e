/*
 * Binds the photo clusters fragment layout, a CoordinatorLayout root holding a feedback button, a
 * progress bar and a SellatoRecyclerView. inflate turns the layout resource into views and passes
 * the root to bind. bind requires all three children and throws NullPointerException naming the
 * first missing ID, so a returned instance has no null fields.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class PhotoClustersFragmentBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Checked non-null in bind, like the progress bar and recycler view below.
   */
  @NonNull
  public final ExtendedFloatingActionButton feedbackButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  /**
   * Private constructor; bind is the only caller, so the non-null checks always run first.
   */
  private PhotoClustersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton feedbackButton, @NonNull ProgressBar progressBar,
      @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoClustersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoClustersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attaching happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_clusters_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoClustersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the last required ID looked up, so breaking out of the block reports the view that
    // was not found.
    missingId: {
      // Lookups run feedback button, progress bar, recycler view; when several are missing, the
      // first in this order is the one named.
      id = R.id.feedbackButton;
      ExtendedFloatingActionButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type makes this cast throw
      // ClassCastException.
      return new PhotoClustersFragmentBinding((CoordinatorLayout) rootView, feedbackButton,
          progressBar, recyclerView);
    }
    // Example: a layout without progressBar leaves id as R.id.progressBar, so the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
