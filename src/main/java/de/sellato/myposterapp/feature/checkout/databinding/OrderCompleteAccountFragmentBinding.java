/*
 * Binds the account prompt shown after an order: a LinearLayout root with a headline, an info
 * text, a primary button and an included USP list. bind looks up the four children in order and
 * stops at the first ID it cannot find. The included list is wrapped in its own
 * AccountUspListBinding, so the field exposes that nested binding rather than the raw view.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.core.databinding.AccountUspListBinding;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

import de.sellato.myposterapp.R;

public final class OrderCompleteAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView info;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Holds a binding for the included layout, so its children are reached as uspList's fields, not
   * through findViewById on this root.
   */
  @NonNull
  public final AccountUspListBinding uspList;

  private OrderCompleteAccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView headline, @NonNull TextView info, @NonNull SellatoPrimaryButton submitButton, @NonNull AccountUspListBinding uspList) {
    this.rootView = rootView;
    this.headline = headline;
    this.info = info;
    this.submitButton = submitButton;
    this.uspList = uspList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCompleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCompleteAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. The explicit addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_complete_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCompleteAccountFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path reports whichever ID was being searched when
    // the block was left.
    int id;
    missingId: {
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
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.uspList;
      // The lookup is typed as View because only the included layout's root is needed here, not
      // its concrete class.
      View uspList = ViewBindings.findChildViewById(rootView, id);
      if (uspList == null) {
        break missingId;
      }
      // AccountUspListBinding.bind builds the nested binding from that root. This happens only
      // after the root itself was found.
      AccountUspListBinding binding_uspList = AccountUspListBinding.bind(uspList);

      return new OrderCompleteAccountFragmentBinding((LinearLayout) rootView, headline, info, submitButton, binding_uspList);
    }
    // Example: with headline and info present but submitButton missing, id is R.id.submitButton
    // here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
