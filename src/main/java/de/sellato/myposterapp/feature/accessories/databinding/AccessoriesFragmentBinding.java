/*
 * Inflates or wraps the accessories screen layout and exposes its continue button, the sticky
 * container around it and the recycler view as typed fields. Both inflate overloads funnel into
 * bind, which looks up each required child by id. It then either builds the binding or throws,
 * naming the first id it could not find.
 */
package de.sellato.myposterapp.feature.accessories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;

public final class AccessoriesFragmentBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind casts the view it is given to LinearLayout, so the
   * layout's root must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SellatoPrimaryButton continueButton;

  @NonNull
  public final StickyCtaButtonContainer continueButtonContainer;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  private AccessoriesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SellatoPrimaryButton continueButton,
      @NonNull StickyCtaButtonContainer continueButtonContainer,
      @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.continueButtonContainer = continueButtonContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the parent supply layout params, and
    // attaching is done by hand below so that bind always receives the inflated root itself. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.accessories_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessoriesFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and a break leaves id pointing at the missing view; for example,
    // if continueButtonContainer is absent, id holds R.id.continueButtonContainer and recyclerView
    // is never searched.
    missingId: {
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

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AccessoriesFragmentBinding((LinearLayout) rootView, continueButton,
          continueButtonContainer, recyclerView);
    }
    // Reached only through a break; getResourceName turns the integer id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
