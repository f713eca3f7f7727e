/*
 * Inflates the contact screen layout, or wraps a view already inflated from it, and exposes the
 * CoordinatorLayout root and one FragmentContainerView child as typed fields. Both inflate
 * overloads end in bind, which looks the child up by ID and throws when it is absent, so a built
 * binding never holds a null view.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class AccountContactFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView contactFragment;

  private AccountContactFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView contactFragment) {
    this.rootView = rootView;
    this.contactFragment = contactFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a non-null parent still supplies layout params, then adds the
    // view by hand; a true flag with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.account_contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountContactFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the absent view.
    missingId: {
      id = R.id.contactFragment;
      FragmentContainerView contactFragment = ViewBindings.findChildViewById(rootView, id);
      if (contactFragment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new AccountContactFragmentBinding((CoordinatorLayout) rootView, contactFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
