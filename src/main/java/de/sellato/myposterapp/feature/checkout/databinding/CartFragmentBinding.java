/*
 * Binds the cart screen layout. It either inflates R.layout.cart_fragment or takes a root that is
 * already inflated, looks up each required child by id, and returns one object holding typed
 * references to them. The empty-cart area is bound as its own nested CartEmptyBinding, built
 * inside bind from views found under that area rather than under the root. Both inflate overloads
 * end in bind, so every entry point runs the same checks. Any missing view stops the whole binding
 * with a NullPointerException that names the missing id.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;

public final class CartFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. The coordinatorLayout field below refers to this
   * same object, because bind casts the one root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding, not a view; its own fields hold the views found under the empty-cart block.
   */
  @NonNull
  public final CartEmptyBinding cartEmpty;

  @NonNull
  public final SellatoPrimaryButton checkoutButton;

  @NonNull
  public final StickyCtaButtonContainer checkoutButtonContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  private CartFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CartEmptyBinding cartEmpty, @NonNull SellatoPrimaryButton checkoutButton,
      @NonNull StickyCtaButtonContainer checkoutButtonContainer,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.cartEmpty = cartEmpty;
    this.checkoutButton = checkoutButton;
    this.checkoutButtonContainer = checkoutButtonContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout parameters from it, but attaching is done
    // separately below. When attachToParent is true, the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.cart_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cartEmpty;
      View cartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (cartEmpty == null) {
        break missingId;
      }
      // The cast assumes the empty-cart block is a LinearLayout; any other type fails with
      // ClassCastException rather than with the missing-view error.
      LinearLayout cartEmptyRoot = (LinearLayout) cartEmpty;
      CartEmptyBinding binding_cartEmpty = null;
      // Inner lookups search under the empty-cart block, and this separate id variable tracks
      // them. That way the error names the inner view, for example emptyInfo, rather than
      // cartEmpty.
      int cartEmptyId;
      missingCartEmptyId: {
        cartEmptyId = R.id.emptyHeadline;
        TextView emptyHeadline = ViewBindings.findChildViewById(cartEmpty, cartEmptyId);
        if (emptyHeadline == null) {
          break missingCartEmptyId;
        }

        cartEmptyId = R.id.emptyImage;
        ImageView emptyImage = ViewBindings.findChildViewById(cartEmpty, cartEmptyId);
        if (emptyImage == null) {
          break missingCartEmptyId;
        }

        cartEmptyId = R.id.emptyInfo;
        TextView emptyInfo = ViewBindings.findChildViewById(cartEmpty, cartEmptyId);
        if (emptyInfo == null) {
          break missingCartEmptyId;
        }

        cartEmptyId = R.id.productsButton;
        FloatingActionButton productsButton = ViewBindings.findChildViewById(cartEmpty, cartEmptyId);
        if (productsButton == null) {
          break missingCartEmptyId;
        }

        cartEmptyId = R.id.productsButtonTextView;
        TextView productsButtonTextView = ViewBindings.findChildViewById(cartEmpty, cartEmptyId);
        if (productsButtonTextView == null) {
          break missingCartEmptyId;
        }

        binding_cartEmpty = new CartEmptyBinding(cartEmptyRoot, cartEmptyRoot, emptyHeadline,
            emptyInfo, productsButton, productsButtonTextView);
      }
      // A null binding here means one of the inner breaks fired. The error is thrown at once, so
      // the remaining root-level views are never looked up.
      if (binding_cartEmpty == null) {
        String missingCartEmptyId = cartEmpty.getResources().getResourceName(cartEmptyId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingCartEmptyId));
      }

      id = R.id.checkoutButton;
      // findChildViewById returns whatever type the call site asks for, so a view with the right
      // id but another class fails here with ClassCastException.
      SellatoPrimaryButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.checkoutButtonContainer;
      StickyCtaButtonContainer checkoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButtonContainer == null) {
        break missingId;
      }

      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new CartFragmentBinding((CoordinatorLayout) rootView, binding_cartEmpty, checkoutButton,
          checkoutButtonContainer, coordinatorLayout, recyclerView);
    }
    // Example: if recyclerView is absent, id still holds R.id.recyclerView from its last
    // assignment, and the message ends with that id's full resource name in the
    // package:id/recyclerView form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
