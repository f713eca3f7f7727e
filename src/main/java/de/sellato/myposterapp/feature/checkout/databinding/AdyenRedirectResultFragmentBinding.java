/*
 * Wraps the inflated redirect-result layout, whose root is a FrameLayout, and exposes that root
 * both through getRoot and as the public container field. Callers either use one of the two
 * inflate overloads, which both end in bind, or call bind on a view they already have.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.R;

public final class AdyenRedirectResultFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private AdyenRedirectResultFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdyenRedirectResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdyenRedirectResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adyen_redirect_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdyenRedirectResultFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the container, so both fields hold the same FrameLayout; a layout
    // with a differently typed root fails this cast with a ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new AdyenRedirectResultFragmentBinding((FrameLayout) rootView, container);
  }
}
