/*
 * Binds the shared albums overview layout to typed view references. inflate loads the layout
 * without attaching it, adds it to a parent when asked, then hands the root to bind. bind looks up
 * each required view by id in a fixed order, including the children of the included empty-state
 * layout, and builds the binding only when every lookup succeeds. The first view not found ends
 * the lookup with a NullPointerException naming that view's resource id. The resulting object
 * holds only final references and keeps no other state.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.databinding.AppBarLayoutBinding;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class SharedAlbumsOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayoutBinding appBarLayout;

  /**
   * Holds the same object as the root: bind casts the root view into this field, so the root must
   * be a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout constraintLayout;

  @NonNull
  public final SellatoPrimaryButton createAlbumButton;

  /**
   * Nested binding built inside bind from the children of the view with id emptyState, not from
   * the root's direct lookup alone.
   */
  @NonNull
  public final SharedAlbumsEmptyBinding emptyState;

  @NonNull
  public final Group notEmptyGroup;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private SharedAlbumsOverviewFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutBinding appBarLayout, @NonNull CoordinatorLayout constraintLayout,
      @NonNull SellatoPrimaryButton createAlbumButton,
      @NonNull SharedAlbumsEmptyBinding emptyState, @NonNull Group notEmptyGroup,
      @NonNull SellatoRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.createAlbumButton = createAlbumButton;
    this.emptyState = emptyState;
    this.notEmptyGroup = notEmptyGroup;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedAlbumsOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached anywhere and the caller must add it
    // to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedAlbumsOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand below, so the returned view is
    // the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.shared_albums_overview_fragment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedAlbumsOverviewFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; after a failed lookup it still names that view, and
    // the error message reports it.
    int id;
    // Labeled block: each missing view breaks out to the throw after it, so reaching the return
    // inside means every required view was found.
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Wraps the found app bar view in its own binding class.
      AppBarLayoutBinding binding_appBarLayout = AppBarLayoutBinding.bind(appBarLayout);

      // The cast throws ClassCastException if the layout root is any type other than
      // CoordinatorLayout.
      CoordinatorLayout constraintLayout = (CoordinatorLayout) rootView;

      id = R.id.createAlbumButton;
      SellatoPrimaryButton createAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (createAlbumButton == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The included empty state layout is bound here; a missing child is reported by its own id.
      SharedAlbumsEmptyBinding binding_emptyState = null;
      // Separate id tracker for the nested lookups, which search inside emptyState rather than
      // rootView.
      int emptyStateId;
      missingEmptyStateId: {
        // Children are checked in this order; the first absent one leaves its id in emptyStateId
        // for the error below.
        emptyStateId = R.id.backgroundColor;
        View backgroundColor = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (backgroundColor == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.backgroundImage;
        View backgroundImage = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (backgroundImage == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.createAlbumEmptyStateButton;
        SellatoPrimaryButton createAlbumEmptyStateButton =
            ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (createAlbumEmptyStateButton == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.emptyHeadline;
        TextView emptyHeadline = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (emptyHeadline == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.emptyImage;
        ImageView emptyImage = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (emptyImage == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.emptyLayout;
        ConstraintLayout emptyLayout = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (emptyLayout == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.stepOneInfo;
        TextView stepOneInfo = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (stepOneInfo == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.stepOneLabel;
        TextView stepOneLabel = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (stepOneLabel == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.stepThreeBarrier;
        Barrier stepThreeBarrier = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (stepThreeBarrier == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.stepThreeInfo;
        TextView stepThreeInfo = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (stepThreeInfo == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.stepThreeLabel;
        TextView stepThreeLabel = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (stepThreeLabel == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.stepTwoInfo;
        TextView stepTwoInfo = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (stepTwoInfo == null) {
          break missingEmptyStateId;
        }

        emptyStateId = R.id.stepTwoLabel;
        TextView stepTwoLabel = ViewBindings.findChildViewById(emptyState, emptyStateId);
        if (stepTwoLabel == null) {
          break missingEmptyStateId;
        }

        // Casts the included view to NestedScrollView, so the empty-state layout must have that
        // root type.
        binding_emptyState = new SharedAlbumsEmptyBinding((NestedScrollView) emptyState,
            backgroundColor, backgroundImage, createAlbumEmptyStateButton, emptyHeadline,
            stepOneInfo, stepOneLabel, stepThreeInfo, stepThreeLabel, stepTwoInfo, stepTwoLabel);
      }
      // Still null only when a nested lookup broke out. The error is thrown here directly rather
      // than through missingId, so the reported name comes from emptyStateId, not id.
      if (binding_emptyState == null) {
        String missingEmptyStateId = emptyState.getResources().getResourceName(emptyStateId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingEmptyStateId));
      }

      // Lookups resume on rootView once the empty state is bound.
      id = R.id.notEmptyGroup;
      Group notEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (notEmptyGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new SharedAlbumsOverviewFragmentBinding((CoordinatorLayout) rootView, binding_appBarLayout,
          constraintLayout, createAlbumButton, binding_emptyState, notEmptyGroup, recyclerView,
          swipeRefreshLayout);
    }
    // Reached only by a break; id holds the first view not found. For example, if only
    // recyclerView is absent, the message carries the full resource name of R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
