/*
 * Holds typed references to the views of product_detail_fragment, rooted at a CoordinatorLayout
 * that is also exposed as coordinatorLayout. The inflate overloads hand the inflated root to bind,
 * which looks up thirteen children by ID in a fixed order, among them a ViewStub and a
 * FragmentContainerView. bind throws a NullPointerException naming the first child that is not
 * found. All references are fixed at construction; the class neither inflates the stub nor touches
 * any fragment.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;

/** The binding class of the composite view found in product_detail_fragment.xml. */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailFragmentBinding implements ViewBinding {
  public final AppBarLayout appBarLayout;

  public final TextView badge;

  // Holds the ViewStub itself. Once inflated, a ViewStub removes itself from its parent, so this
  // reference then points to a view no longer in the hierarchy.
  public final ViewStub bottomSheetStub;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  // Only the container view is bound; any fragment placed inside it is not reachable through this
  // class.
  public final FragmentContainerView contentFragmentContainer;

  // Same object as the root; bind casts rootView rather than searching for it.
  public final CoordinatorLayout coordinatorLayout;

  public final ViewPager2 gallery;

  public final ConstraintLayout galleryContainer;

  public final TabLayout galleryTabs;

  public final NestedScrollView scrollView;

  public final FloatingActionButton startFab;

  public final MaterialToolbar toolbar;

  // Typed as plain View, so any view class with this ID satisfies the lookup.
  public final View toolbarGradient;

  public final MaterialButton videoButton;

  // Private, unlike the child fields; it is reached only through getRoot, which returns it as a
  // CoordinatorLayout.
  private final CoordinatorLayout rootView;

  // Private, so instances come only from bind after every child has been checked for null.
  private ProductDetailFragmentBinding(
      CoordinatorLayout rootView,
      AppBarLayout appBarLayout,
      TextView badge,
      ViewStub bottomSheetStub,
      CollapsingToolbarLayout collapsingToolbarLayout,
      FragmentContainerView contentFragmentContainer,
      CoordinatorLayout coordinatorLayout,
      ViewPager2 gallery,
      ConstraintLayout galleryContainer,
      TabLayout galleryTabs,
      NestedScrollView scrollView,
      FloatingActionButton startFab,
      MaterialToolbar toolbar,
      View toolbarGradient,
      MaterialButton videoButton
  ) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.badge = badge;
    this.bottomSheetStub = bottomSheetStub;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.contentFragmentContainer = contentFragmentContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.gallery = gallery;
    this.galleryContainer = galleryContainer;
    this.galleryTabs = galleryTabs;
    this.scrollView = scrollView;
    this.startFab = startFab;
    this.toolbar = toolbar;
    this.toolbarGradient = toolbarGradient;
    this.videoButton = videoButton;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ProductDetailFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; a non-null parent only supplies layout params, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.product_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // rootView must be a CoordinatorLayout containing all thirteen IDs; lookups search below it, and
  // the root itself becomes coordinatorLayout.
  public static ProductDetailFragmentBinding bind(View rootView) {
    // A missing required child breaks out with its ID for the exception below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bottomSheetStub;
      ViewStub bottomSheetStub = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetStub == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.contentFragmentContainer;
      FragmentContainerView contentFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentFragmentContainer == null) {
        break missingId;
      }

      // This cast runs midway through the lookups. A root of another type fails here with
      // ClassCastException, after contentFragmentContainer was found and before gallery is
      // checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.gallery;
      ViewPager2 gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.galleryContainer;
      ConstraintLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = R.id.galleryTabs;
      TabLayout galleryTabs = ViewBindings.findChildViewById(rootView, id);
      if (galleryTabs == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startFab;
      FloatingActionButton startFab = ViewBindings.findChildViewById(rootView, id);
      if (startFab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarGradient;
      View toolbarGradient = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGradient == null) {
        break missingId;
      }

      id = R.id.videoButton;
      MaterialButton videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      // The cast root and coordinatorLayout are the same object, passed as two separate arguments.
      return new ProductDetailFragmentBinding((CoordinatorLayout) rootView, appBarLayout, badge,
          bottomSheetStub, collapsingToolbarLayout, contentFragmentContainer, coordinatorLayout,
          gallery, galleryContainer, galleryTabs, scrollView, startFab, toolbar, toolbarGradient,
          videoButton);
    }
    // For example, if videoButton is absent, all twelve earlier lookups succeeded, and the message
    // ends with R.id.videoButton's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
