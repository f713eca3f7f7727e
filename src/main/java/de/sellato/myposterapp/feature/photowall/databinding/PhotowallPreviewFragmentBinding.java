/*
 * Binds the fifteen views of the photowall_preview_fragment layout under a FrameLayout root. They
 * include a PhotowallView over a preview background image, a room type headline and list, an info
 * text, a price fragment container, a toolbar in an app bar, and a sticky add-to-cart area.
 * Callers inflate through either overload or bind an existing view. Both paths go through bind,
 * which resolves every view by id and creates the binding only once all are present.
 */
package de.sellato.myposterapp.feature.photowall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;
import de.sellato.myposterapp.feature.photowall.PhotowallView;

public final class PhotowallPreviewFragmentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind, while a separate ConstraintLayout is bound as
   * the constraintLayout field; getRoot returns this outer view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SellatoPrimaryButton addToCartButton;

  @NonNull
  public final StickyCtaButtonContainer addToCartButtonContainer;

  @NonNull
  public final Space addToCartButtonSpacer;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  /**
   * This ConstraintLayout is a descendant bound by its own id and is distinct from the FrameLayout
   * root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView infoText;

  /**
   * A ConstraintLayout Placeholder shows another view of its ConstraintLayout in its own position;
   * it is required here like every other bound view.
   */
  @NonNull
  public final Placeholder listLayout;

  /**
   * Uses the same PhotowallView class as the item layout, but this is a separate instance
   * belonging to this layout.
   */
  @NonNull
  public final PhotowallView photowallView;

  @NonNull
  public final ImageView previewBackground;

  @NonNull
  public final FragmentContainerView priceFragmentContainer;

  @NonNull
  public final TextView roomTypeHeadline;

  @NonNull
  public final SellatoRecyclerView roomTypeRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters are positional, and infoText and roomTypeHeadline are both TextViews. Swapping them
   * in bind would compile yet bind each field to the wrong view, so order here and in bind must
   * change together.
   */
  private PhotowallPreviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SellatoPrimaryButton addToCartButton,
      @NonNull StickyCtaButtonContainer addToCartButtonContainer,
      @NonNull Space addToCartButtonSpacer, @NonNull SellatoAppBarLayout appBarLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView infoText,
      @NonNull Placeholder listLayout, @NonNull PhotowallView photowallView,
      @NonNull ImageView previewBackground, @NonNull FragmentContainerView priceFragmentContainer,
      @NonNull TextView roomTypeHeadline, @NonNull SellatoRecyclerView roomTypeRecyclerView,
      @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartButtonContainer = addToCartButtonContainer;
    this.addToCartButtonSpacer = addToCartButtonSpacer;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.infoText = infoText;
    this.listLayout = listLayout;
    this.photowallView = photowallView;
    this.previewBackground = previewBackground;
    this.priceFragmentContainer = priceFragmentContainer;
    this.roomTypeHeadline = roomTypeHeadline;
    this.roomTypeRecyclerView = roomTypeRecyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotowallPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotowallPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that only layout params come from parent. The check below does the
    // attaching, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photowall_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotowallPreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of field name, and any null result exits this block with
    // id still set. For example, if roomTypeHeadline and toolbar are both missing, the error names
    // roomTypeHeadline, the eleventh lookup, and never checks toolbar.
    missingId: {
      id = R.id.addToCartButton;
      // findChildViewById looks below the given root and returns null when no view carries the id.
      // The result's type comes from the declared local variable.
      SellatoPrimaryButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.addToCartButtonContainer;
      StickyCtaButtonContainer addToCartButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonContainer == null) {
        break missingId;
      }

      id = R.id.addToCartButtonSpacer;
      Space addToCartButtonSpacer = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonSpacer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.listLayout;
      Placeholder listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.photowallView;
      PhotowallView photowallView = ViewBindings.findChildViewById(rootView, id);
      if (photowallView == null) {
        break missingId;
      }

      id = R.id.previewBackground;
      ImageView previewBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewBackground == null) {
        break missingId;
      }

      id = R.id.priceFragmentContainer;
      FragmentContainerView priceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.roomTypeHeadline;
      TextView roomTypeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (roomTypeHeadline == null) {
        break missingId;
      }

      id = R.id.roomTypeRecyclerView;
      SellatoRecyclerView roomTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roomTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast means this binding only works on
      // a layout whose top view is a FrameLayout.
      return new PhotowallPreviewFragmentBinding((FrameLayout) rootView, addToCartButton,
          addToCartButtonContainer, addToCartButtonSpacer, appBarLayout, constraintLayout, infoText,
          listLayout, photowallView, previewBackground, priceFragmentContainer, roomTypeHeadline,
          roomTypeRecyclerView, scrollView, toolbar);
    }
    // id now names the first missing view, and getResourceName renders it as package:id/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
