/*
 * Holds typed references to the views of the product_adviser_fragment layout, whose root is a
 * CoordinatorLayout. Both inflate overloads inflate that layout and hand its root to bind. bind
 * looks up twelve required children by ID in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that resource. A built instance only exposes
 * the views it was given; it keeps no other state and does no further lookups.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/** The binding class of the composite view found in product_adviser_fragment.xml. */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductAdviserFragmentBinding implements ViewBinding {
  public final SellatoRecyclerView actionRecyclerView;

  public final ImageView animationHelperImage;

  public final FrameLayout appBarContent;

  public final SellatoAppBarLayout appBarLayout;

  public final ImageView background;

  public final ImageView backgroundCutout;

  public final ConstraintLayout constraintLayout;

  public final TextView headline;

  public final ImageView image;

  public final TextView question;

  public final SellatoRecyclerView resultRecyclerView;

  public final MaterialToolbar toolbar;

  // Unlike the child fields this one is private, so callers reach the root only through getRoot.
  private final CoordinatorLayout rootView;

  // Private, so instances come only from bind, which has checked every child argument for null
  // before calling it.
  private ProductAdviserFragmentBinding(
      CoordinatorLayout rootView,
      SellatoRecyclerView actionRecyclerView,
      ImageView animationHelperImage,
      FrameLayout appBarContent,
      SellatoAppBarLayout appBarLayout,
      ImageView background,
      ImageView backgroundCutout,
      ConstraintLayout constraintLayout,
      TextView headline,
      ImageView image,
      TextView question,
      SellatoRecyclerView resultRecyclerView,
      MaterialToolbar toolbar
  ) {
    this.rootView = rootView;
    this.actionRecyclerView = actionRecyclerView;
    this.animationHelperImage = animationHelperImage;
    this.appBarContent = appBarContent;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.backgroundCutout = backgroundCutout;
    this.constraintLayout = constraintLayout;
    this.headline = headline;
    this.image = image;
    this.question = question;
    this.resultRecyclerView = resultRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // With no parent, the inflated root gets no layout params from a parent and is not attached
  // anywhere.
  public static ProductAdviserFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  // Passes false to the inflater even when attachToParent is true, then adds the root itself, so
  // the parent can still supply layout params during inflation. With attachToParent true and a
  // null parent, the addView call throws a NullPointerException.
  public static ProductAdviserFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_adviser_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // rootView must be a CoordinatorLayout whose subtree holds every ID below. The cast happens only
  // after all lookups succeed, so a root of another type with all children present fails with
  // ClassCastException rather than the missing-view message.
  public static ProductAdviserFragmentBinding bind(View rootView) {
    // A missing required child breaks out with its ID for the exception below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the ID that failed. For
      // example, if headline is absent, id equals R.id.headline and the checks for image,
      // question, resultRecyclerView and toolbar never run.
      id = R.id.actionRecyclerView;
      SellatoRecyclerView actionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionRecyclerView == null) {
        break missingId;
      }

      id = R.id.animationHelperImage;
      ImageView animationHelperImage = ViewBindings.findChildViewById(rootView, id);
      if (animationHelperImage == null) {
        break missingId;
      }

      id = R.id.appBarContent;
      FrameLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
      if (appBarContent == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundCutout;
      ImageView backgroundCutout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCutout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.resultRecyclerView;
      SellatoRecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new ProductAdviserFragmentBinding((CoordinatorLayout) rootView, actionRecyclerView,
          animationHelperImage, appBarContent, appBarLayout, background, backgroundCutout,
          constraintLayout, headline, image, question, resultRecyclerView, toolbar);
    }
    // getResourceName gives the full resource name of the failed ID for the message; it is only
    // reached after a break, so id is always one of the twelve IDs above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
