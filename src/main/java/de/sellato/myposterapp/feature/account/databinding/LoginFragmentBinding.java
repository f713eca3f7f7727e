/*
 * Binds the login_fragment layout: bind looks up its four child views by id and, only when all are
 * present, wraps them with the CoordinatorLayout root in a binding whose fields never change. Both
 * inflate overloads pass through bind. A layout missing any of these ids therefore fails at
 * inflation time, with a NullPointerException that names the id, rather than later when a field is
 * first used.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView headline;

  @NonNull
  public final FragmentContainerView loginButtonsFragment;

  @NonNull
  public final ScrollView scrollView;

  private LoginFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView errorMessage, @NonNull TextView headline, @NonNull FragmentContainerView loginButtonsFragment, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.headline = headline;
    this.loginButtonsFragment = loginButtonsFragment;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is passed to bind; parent still
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and goes to the error path with id still set to the view just
    // looked up; if headline is missing, errorMessage has been found and the message ends in
    // id/headline.
    missingId: {
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.loginButtonsFragment;
      FragmentContainerView loginButtonsFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonsFragment == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Only reached after all four lookups succeed; the cast throws ClassCastException if the
      // layout root is anything other than a CoordinatorLayout.
      return new LoginFragmentBinding((CoordinatorLayout) rootView, errorMessage, headline, loginButtonsFragment, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
