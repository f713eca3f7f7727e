/*
 * Binds the photobook detail screen layout. inflate builds the tree from
 * photobook_detail_fragment, and bind resolves seven required children by id. These include the
 * page list, the scroll-drag view, the add-to-cart button with its progress bar, the delete-page
 * button, and the add-text button with its container. The private constructor is reached only
 * through bind, so every returned binding has all seven children set. The root ConstraintLayout is
 * private and reachable only through getRoot.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.canvas.CanvasConfiguratorScrollDragView;
import de.sellato.myposterapp.feature.photobook.configurator.detail.PhotobookDetailRecyclerView;

public final class PhotobookDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addTextButton;

  @NonNull
  public final FrameLayout addTextButtonContainer;

  @NonNull
  public final ExtendedFloatingActionButton addToCartButton;

  @NonNull
  public final ProgressBar addToCartProgressBar;

  @NonNull
  public final FloatingActionButton deletePageButton;

  @NonNull
  public final PhotobookDetailRecyclerView pagesRecyclerView;

  @NonNull
  public final CanvasConfiguratorScrollDragView scrollDragView;

  private PhotobookDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addTextButton, @NonNull FrameLayout addTextButtonContainer,
      @NonNull ExtendedFloatingActionButton addToCartButton,
      @NonNull ProgressBar addToCartProgressBar, @NonNull FloatingActionButton deletePageButton,
      @NonNull PhotobookDetailRecyclerView pagesRecyclerView,
      @NonNull CanvasConfiguratorScrollDragView scrollDragView) {
    this.rootView = rootView;
    this.addTextButton = addTextButton;
    this.addTextButtonContainer = addTextButtonContainer;
    this.addToCartButton = addToCartButton;
    this.addToCartProgressBar = addToCartProgressBar;
    this.deletePageButton = deletePageButton;
    this.pagesRecyclerView = pagesRecyclerView;
    this.scrollDragView = scrollDragView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and its XML layout attributes
    // are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root itself, which is what
    // bind expects. The parent, if given, still supplies the LayoutParams type for the root.
    View root = inflater.inflate(R.layout.photobook_detail_fragment, parent, false);
    // When attaching, the parent must be non-null, or addView throws NullPointerException. The
    // root is bound only after it has been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookDetailFragmentBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    // Lookups run in this fixed order, and the first missing id stops the search. For example, if
    // both deletePageButton and scrollDragView are absent, only deletePageButton is named in the
    // exception.
    missingId: {
      id = R.id.addTextButton;
      MaterialButton addTextButton = ViewBindings.findChildViewById(rootView, id);
      if (addTextButton == null) {
        break missingId;
      }

      id = R.id.addTextButtonContainer;
      FrameLayout addTextButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTextButtonContainer == null) {
        break missingId;
      }

      id = R.id.addToCartButton;
      ExtendedFloatingActionButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.addToCartProgressBar;
      ProgressBar addToCartProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addToCartProgressBar == null) {
        break missingId;
      }

      id = R.id.deletePageButton;
      FloatingActionButton deletePageButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePageButton == null) {
        break missingId;
      }

      id = R.id.pagesRecyclerView;
      // findChildViewById returns the view typed as the declared variable. If the view under
      // pagesRecyclerView is of another class, the assignment fails with ClassCastException rather
      // than with the missing-view error.
      PhotobookDetailRecyclerView pagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollDragView;
      CanvasConfiguratorScrollDragView scrollDragView = ViewBindings.findChildViewById(rootView, id);
      if (scrollDragView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new PhotobookDetailFragmentBinding((ConstraintLayout) rootView, addTextButton,
          addTextButtonContainer, addToCartButton, addToCartProgressBar, deletePageButton,
          pagesRecyclerView, scrollDragView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
