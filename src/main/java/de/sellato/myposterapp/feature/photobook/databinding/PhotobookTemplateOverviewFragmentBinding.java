/*
 * Wraps the template overview layout, whose root is a ConstraintLayout, with references to an app
 * bar, a toolbar, a tab layout, a recycler view, a progress bar, and a continue button together
 * with its sticky container. inflate inflates the layout and hands the root to bind, which finds
 * all seven children by id in order and passes them to the private constructor. The first child
 * that is missing makes bind throw an exception naming it, so no partial binding is returned.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;

public final class PhotobookTemplateOverviewFragmentBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here appBarLayout is a SellatoAppBarLayout view itself. In the options layout the same id
   * names an included layout that is wrapped in a binding.
   */
  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  /**
   * Looked up from the root like every other field, not through continueButtonContainer; both ids
   * must exist in the layout.
   */
  @NonNull
  public final SellatoPrimaryButton continueButton;

  @NonNull
  public final StickyCtaButtonContainer continueButtonContainer;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private PhotobookTemplateOverviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull SellatoPrimaryButton continueButton,
      @NonNull StickyCtaButtonContainer continueButtonContainer,
      @NonNull CircularProgressIndicator progressBar, @NonNull SellatoRecyclerView recyclerView,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.continueButton = continueButton;
    this.continueButtonContainer = continueButtonContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the narrower ConstraintLayout type instead of View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookTemplateOverviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: no container layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTemplateOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is used only for layout params, and attaching
    // is decided below.
    View root = inflater.inflate(R.layout.photobook_template_overview_fragment, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookTemplateOverviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it holding the id of the view that was not
    // found.
    missingId: {
      id = R.id.appBarLayout;
      // The result of findChildViewById is assigned to a typed variable, so a view of another type
      // under this id would throw ClassCastException here rather than break the block.
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      SellatoPrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonContainer;
      StickyCtaButtonContainer continueButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new PhotobookTemplateOverviewFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          continueButton, continueButtonContainer, progressBar, recyclerView, tabLayout, toolbar);
    }
    // Converts the numeric id into its full resource name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
