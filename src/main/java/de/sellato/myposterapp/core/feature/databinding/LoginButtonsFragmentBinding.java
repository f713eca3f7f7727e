/*
 * Holds direct references to the email and Google buttons of the login_buttons_fragment layout,
 * whose root is a LinearLayout. The inflate overloads inflate that layout, optionally add it to a
 * parent, and pass it to bind. bind finds both buttons by id and throws a NullPointerException
 * naming the first one it cannot find.
 */
package de.sellato.myposterapp.core.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;

public final class LoginButtonsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton googleButton;

  private LoginButtonsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton emailButton, @NonNull MaterialButton googleButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.googleButton = googleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginButtonsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginButtonsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout params derived from parent but leaves adding the view to the
    // check below.
    View root = inflater.inflate(R.layout.login_buttons_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginButtonsFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in order, emailButton then googleButton, so the error always names the first
    // missing view.
    missingId: {
      id = R.id.emailButton;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      MaterialButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      // Fails with a cast error if the layout root is not a LinearLayout.
      return new LoginButtonsFragmentBinding((LinearLayout) rootView, emailButton, googleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
