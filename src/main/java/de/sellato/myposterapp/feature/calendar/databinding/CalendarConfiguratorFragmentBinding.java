/*
 * Binds the calendar configurator layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up twenty-six child views by ID and wraps them in one
 * object with a public final field for each. bind fails fast with a NullPointerException that
 * names the first ID it cannot find, so a binding exists only when every listed view is present.
 * The constructor sets every field once, so a binding reflects one inflated tree, and a new tree
 * needs a new binding.
 */
package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.canvas.CanvasConfiguratorScrollDragView;
import de.sellato.myposterapp.core.ui.view.CircleMaskingFrameLayout;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.SellatoToolbar;

public final class CalendarConfiguratorFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addToCartButton;

  @NonNull
  public final ProgressBar addToCartProgressBar;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundsTab;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FragmentContainerView bottomSheetContainer;

  @NonNull
  public final ConstraintLayout bottomSheetTabLayout;

  @NonNull
  public final ImageView clipartsTab;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout editModeToolsContainer;

  @NonNull
  public final ImageView imagePoolTab;

  @NonNull
  public final TextView imagePoolTabLabel;

  @NonNull
  public final SellatoRecyclerView monthsNavigationRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressHeadline;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  /**
   * The four refinement views share the type CircleMaskingFrameLayout and differ only by ID, so
   * confusing their IDs compiles fine but binds the wrong view to a field.
   */
  @NonNull
  public final CircleMaskingFrameLayout refinementGold;

  @NonNull
  public final CircleMaskingFrameLayout refinementOhne;

  @NonNull
  public final CircleMaskingFrameLayout refinementRosegold;

  @NonNull
  public final CircleMaskingFrameLayout refinementSilber;

  @NonNull
  public final ConstraintLayout refinementTypeContainer;

  @NonNull
  public final CanvasConfiguratorScrollDragView scrollDragView;

  @NonNull
  public final ImageView templatesTab;

  @NonNull
  public final SellatoToolbar toolbar;

  @NonNull
  public final ProgressBar toolbarProgressBar;

  /**
   * Private, so instances come only from bind, which checks every argument for null first. Several
   * parameters share a type, such as the four ImageView tabs and the three ProgressBars, so the
   * call in bind must keep this order or views land in the wrong fields with no compile error.
   */
  private CalendarConfiguratorFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton addToCartButton,
      @NonNull ProgressBar addToCartProgressBar, @NonNull SellatoAppBarLayout appBarLayout,
      @NonNull ImageView backgroundsTab, @NonNull LinearLayout bottomSheet,
      @NonNull FragmentContainerView bottomSheetContainer,
      @NonNull ConstraintLayout bottomSheetTabLayout, @NonNull ImageView clipartsTab,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout editModeToolsContainer,
      @NonNull ImageView imagePoolTab, @NonNull TextView imagePoolTabLabel,
      @NonNull SellatoRecyclerView monthsNavigationRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressContainer, @NonNull TextView progressHeadline,
      @NonNull SellatoRecyclerView recyclerView,
      @NonNull CircleMaskingFrameLayout refinementGold,
      @NonNull CircleMaskingFrameLayout refinementOhne,
      @NonNull CircleMaskingFrameLayout refinementRosegold,
      @NonNull CircleMaskingFrameLayout refinementSilber,
      @NonNull ConstraintLayout refinementTypeContainer,
      @NonNull CanvasConfiguratorScrollDragView scrollDragView,
      @NonNull ImageView templatesTab, @NonNull SellatoToolbar toolbar,
      @NonNull ProgressBar toolbarProgressBar) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartProgressBar = addToCartProgressBar;
    this.appBarLayout = appBarLayout;
    this.backgroundsTab = backgroundsTab;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetTabLayout = bottomSheetTabLayout;
    this.clipartsTab = clipartsTab;
    this.constraintLayout = constraintLayout;
    this.editModeToolsContainer = editModeToolsContainer;
    this.imagePoolTab = imagePoolTab;
    this.imagePoolTabLabel = imagePoolTabLabel;
    this.monthsNavigationRecyclerView = monthsNavigationRecyclerView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressHeadline = progressHeadline;
    this.recyclerView = recyclerView;
    this.refinementGold = refinementGold;
    this.refinementOhne = refinementOhne;
    this.refinementRosegold = refinementRosegold;
    this.refinementSilber = refinementSilber;
    this.refinementTypeContainer = refinementTypeContainer;
    this.scrollDragView = scrollDragView;
    this.templatesTab = templatesTab;
    this.toolbar = toolbar;
    this.toolbarProgressBar = toolbarProgressBar;
  }

  /**
   * Returns the stored reference that bind received and cast, not a new view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent supplies layout params to the root and nothing is
   * attached.
   */
  @NonNull
  public static CalendarConfiguratorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller that passes attachToParent true must also pass a non-null parent, because
   * parent.addView is called on it.
   */
  @NonNull
  public static CalendarConfiguratorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than parent, and bind needs that root; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.calendar_configurator_fragment, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout root in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, including a view inflated elsewhere, such as
   * by a fragment's own layout inflation.
   */
  @NonNull
  public static CalendarConfiguratorFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // The labeled block acts as the single failure exit: any failed lookup breaks out with id
    // still holding the missing view's ID, which skips the return at its end.
    missingId: {
      id = R.id.addToCartButton;
      // ViewBindings.findChildViewById looks only below rootView; if a view with this ID exists
      // but has another type, the assignment throws a ClassCastException rather than reporting a
      // missing view.
      ExtendedFloatingActionButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID, so when several views are missing, the exception
      // names only the first of them in that order, here addToCartButton before
      // addToCartProgressBar.
      id = R.id.addToCartProgressBar;
      ProgressBar addToCartProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addToCartProgressBar == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backgroundsTab;
      ImageView backgroundsTab = ViewBindings.findChildViewById(rootView, id);
      if (backgroundsTab == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      FragmentContainerView bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottomSheetTabLayout;
      ConstraintLayout bottomSheetTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTabLayout == null) {
        break missingId;
      }

      id = R.id.clipartsTab;
      ImageView clipartsTab = ViewBindings.findChildViewById(rootView, id);
      if (clipartsTab == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editModeToolsContainer;
      LinearLayout editModeToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (editModeToolsContainer == null) {
        break missingId;
      }

      id = R.id.imagePoolTab;
      ImageView imagePoolTab = ViewBindings.findChildViewById(rootView, id);
      if (imagePoolTab == null) {
        break missingId;
      }

      id = R.id.imagePoolTabLabel;
      TextView imagePoolTabLabel = ViewBindings.findChildViewById(rootView, id);
      if (imagePoolTabLabel == null) {
        break missingId;
      }

      id = R.id.monthsNavigationRecyclerView;
      SellatoRecyclerView monthsNavigationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthsNavigationRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressHeadline;
      TextView progressHeadline = ViewBindings.findChildViewById(rootView, id);
      if (progressHeadline == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refinementGold;
      CircleMaskingFrameLayout refinementGold = ViewBindings.findChildViewById(rootView, id);
      if (refinementGold == null) {
        break missingId;
      }

      id = R.id.refinementOhne;
      CircleMaskingFrameLayout refinementOhne = ViewBindings.findChildViewById(rootView, id);
      if (refinementOhne == null) {
        break missingId;
      }

      id = R.id.refinementRosegold;
      CircleMaskingFrameLayout refinementRosegold = ViewBindings.findChildViewById(rootView, id);
      if (refinementRosegold == null) {
        break missingId;
      }

      id = R.id.refinementSilber;
      CircleMaskingFrameLayout refinementSilber = ViewBindings.findChildViewById(rootView, id);
      if (refinementSilber == null) {
        break missingId;
      }

      id = R.id.refinementTypeContainer;
      ConstraintLayout refinementTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (refinementTypeContainer == null) {
        break missingId;
      }

      id = R.id.scrollDragView;
      CanvasConfiguratorScrollDragView scrollDragView = ViewBindings.findChildViewById(rootView, id);
      if (scrollDragView == null) {
        break missingId;
      }

      id = R.id.templatesTab;
      ImageView templatesTab = ViewBindings.findChildViewById(rootView, id);
      if (templatesTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SellatoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarProgressBar;
      ProgressBar toolbarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressBar == null) {
        break missingId;
      }

      // The root is cast only after all twenty-six children are found; a root that is not a
      // CoordinatorLayout fails here with a ClassCastException instead of the missing-view
      // message.
      return new CalendarConfiguratorFragmentBinding((CoordinatorLayout) rootView,
          addToCartButton, addToCartProgressBar, appBarLayout, backgroundsTab, bottomSheet,
          bottomSheetContainer, bottomSheetTabLayout, clipartsTab, constraintLayout,
          editModeToolsContainer, imagePoolTab, imagePoolTabLabel, monthsNavigationRecyclerView,
          progressBar, progressContainer, progressHeadline, recyclerView, refinementGold,
          refinementOhne, refinementRosegold, refinementSilber, refinementTypeContainer,
          scrollDragView, templatesTab, toolbar, toolbarProgressBar);
    }
    // Reached only through a break, so id names a real missing view; getResourceName turns it into
    // the package:type/name form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
