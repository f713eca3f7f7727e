/*
 * Binds the login buttons fragment layout, a LinearLayout root holding three MaterialButtons for
 * email, Facebook and Google sign-in. inflate turns the layout resource into views and hands the
 * root to bind. bind requires all three buttons and throws NullPointerException with the first
 * missing ID, so every button field of an instance is non-null.
 */
package de.sellato.myposterapp.core.databinding;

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
  /**
   * Private; callers reach the root through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton facebookButton;

  @NonNull
  public final MaterialButton googleButton;

  /**
   * Private, so an instance only comes out of bind after its checks have passed.
   */
  private LoginButtonsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton emailButton, @NonNull MaterialButton facebookButton,
      @NonNull MaterialButton googleButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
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
    // Inflates against the parent only for layout params; attachToParent true adds the view and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.login_buttons_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginButtonsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the missing
    // button.
    missingId: {
      // Buttons are checked in the order email, Facebook, Google, so if two are absent the earlier
      // one is the one reported.
      id = R.id.emailButton;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      MaterialButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.googleButton;
      MaterialButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      // Reached only when all three buttons were found; a root that is not a LinearLayout still
      // fails this cast.
      return new LoginButtonsFragmentBinding((LinearLayout) rootView, emailButton, facebookButton,
          googleButton);
    }
    // Example: if googleButton is missing, id equals R.id.googleButton and the message shows its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
