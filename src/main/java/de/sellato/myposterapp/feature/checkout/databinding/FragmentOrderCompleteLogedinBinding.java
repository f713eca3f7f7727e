/*
 * Binds the order-complete screen layout fragment_order_complete_logedin: a headline text, an info
 * text and a primary button under a ConstraintLayout root. Both inflate overloads end in bind,
 * which checks for the three views in turn and throws a NullPointerException naming the first one
 * absent.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class FragmentOrderCompleteLogedinBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView info;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Private, so the only route to an instance is bind, after every view has been found.
   */
  private FragmentOrderCompleteLogedinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headline, @NonNull TextView info,
      @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.headline = headline;
    this.info = info;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCompleteLogedinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCompleteLogedinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_complete_logedin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCompleteLogedinBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // Checked in the order headline, info, submitButton; with both info and submitButton absent,
      // the error names info.
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // A view matching this id that is not a SellatoPrimaryButton throws ClassCastException here
      // rather than the missing-view error.
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast is unchecked; a root other than a ConstraintLayout throws
      // ClassCastException.
      return new FragmentOrderCompleteLogedinBinding((ConstraintLayout) rootView, headline, info,
          submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
