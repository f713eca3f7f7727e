/*
 * Holds typed references to the views of the orders_fragment layout, whose root must be a
 * CoordinatorLayout. The views are a ConstraintLayout, text and image views, a
 * FloatingActionButton, a SellatoRecyclerView and a SwipeRefreshLayout. inflate builds the tree
 * from R.layout.orders_fragment, and bind resolves each of the eight child views by ID. If one is
 * missing, bind throws a NullPointerException naming the first absent ID, and only a complete set
 * reaches the private constructor.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class OrdersFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final TextView emptyHeadline;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final FloatingActionButton productsButton;

  @NonNull
  public final TextView productsButtonTextView;

  /**
   * The layout element with this ID must be a SellatoRecyclerView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances exist only after bind has checked every view for null.
   */
  private OrdersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout emptyContainer, @NonNull TextView emptyHeadline,
      @NonNull ImageView emptyImage, @NonNull TextView emptyInfo,
      @NonNull FloatingActionButton productsButton, @NonNull TextView productsButtonTextView,
      @NonNull SellatoRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyHeadline = emptyHeadline;
    this.emptyImage = emptyImage;
    this.emptyInfo = emptyInfo;
    this.productsButton = productsButton;
    this.productsButtonTextView = productsButtonTextView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true with a null parent throws NullPointerException at addView. The inflater itself is
   * never asked to attach, so it always returns the layout root.
   */
  @NonNull
  public static OrdersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.orders_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block exits on the first failed lookup with id still holding that view's ID.
    // Because lookups follow field order, emptyContainer is reported before swipeRefresh when both
    // are absent.
    missingId: {
      id = R.id.emptyContainer;
      // Only descendants of rootView are searched, and a non-ViewGroup root makes this first
      // lookup return null.
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyHeadline;
      TextView emptyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeadline == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyInfo;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.productsButton;
      FloatingActionButton productsButton = ViewBindings.findChildViewById(rootView, id);
      if (productsButton == null) {
        break missingId;
      }

      id = R.id.productsButtonTextView;
      TextView productsButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (productsButtonTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Otherwise ClassCastException
      // is thrown after all eight lookups succeed.
      return new OrdersFragmentBinding((CoordinatorLayout) rootView, emptyContainer, emptyHeadline,
          emptyImage, emptyInfo, productsButton, productsButtonTextView, recyclerView, swipeRefresh);
    }
    // Reached only through a break, so id names the view that was missing when the message is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
