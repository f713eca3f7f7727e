/*
 * Wraps the template options layout, whose root is a CoordinatorLayout, with references to an
 * included app bar, a button, a divider, an info text, a preview image, a recycler view and a
 * scroll view. inflate inflates the layout and passes its root to bind, which resolves the
 * children in order, wraps the app bar include in AppBarLayoutBinding, and builds the instance
 * through the private constructor. If any lookup fails, bind throws, so every public field of a
 * returned binding is set.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.databinding.AppBarLayoutBinding;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView;

public final class PhotobookTemplateOptionsFragmentBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * An included layout wrapped in its own binding, so the app bar's inner views are reached
   * through this field and not through this class.
   */
  @NonNull
  public final AppBarLayoutBinding appBarLayout;

  @NonNull
  public final SellatoPrimaryButton button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ShimmerImageView previewImage;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this constructor, so each argument has already been found in the view tree.
   */
  private PhotobookTemplateOptionsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutBinding appBarLayout, @NonNull SellatoPrimaryButton button,
      @NonNull ConstraintLayout constraintLayout, @NonNull MaterialDivider divider,
      @NonNull TextView infoTextView, @NonNull ShimmerImageView previewImage,
      @NonNull SellatoRecyclerView recyclerView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.infoTextView = infoTextView;
    this.previewImage = previewImage;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookTemplateOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTemplateOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params, while
    // attaching is left to the branch below.
    View root = inflater.inflate(R.layout.photobook_template_options_fragment, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookTemplateOptionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each search, the id left after a break names the view that was not
    // found, which the code after the block reports.
    missingId: {
      id = R.id.appBarLayout;
      // The include is looked up as a plain View, since its own type is not needed here, only its
      // children.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // AppBarLayoutBinding.bind checks the included layout's own children. A failure there raises
      // its own exception and is not reported through id.
      AppBarLayoutBinding binding_appBarLayout = AppBarLayoutBinding.bind(appBarLayout);

      id = R.id.button;
      SellatoPrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ShimmerImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This cast happens only once all seven lookups have passed; a root of another type throws
      // ClassCastException.
      return new PhotobookTemplateOptionsFragmentBinding((CoordinatorLayout) rootView,
          binding_appBarLayout, button, constraintLayout, divider, infoTextView, previewImage,
          recyclerView, scrollView);
    }
    // Converts the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
