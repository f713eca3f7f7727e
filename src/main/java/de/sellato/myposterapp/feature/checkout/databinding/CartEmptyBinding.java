package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holder for the empty-cart views, filled by direct constructor call. getRoot returns rootView,
 * not cartEmptyState.
 */
public final class CartEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cartEmptyState;

  @NonNull
  public final TextView emptyHeadline;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final FloatingActionButton productsButton;

  /**
   * The label is a separate TextView because the FloatingActionButton is an ImageButton and shows
   * no text.
   */
  @NonNull
  public final TextView productsButtonTextView;

  public CartEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cartEmptyState,
      @NonNull TextView emptyHeadline, @NonNull TextView emptyInfo,
      @NonNull FloatingActionButton productsButton, @NonNull TextView productsButtonTextView) {
    this.rootView = rootView;
    this.cartEmptyState = cartEmptyState;
    this.emptyHeadline = emptyHeadline;
    this.emptyInfo = emptyInfo;
    this.productsButton = productsButton;
    this.productsButtonTextView = productsButtonTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
