/*
 * Holds direct references to the views of the login_dialog layout: a container for the login
 * buttons fragment, a close button, an error text and a headline under a ConstraintLayout root.
 * inflate inflates that layout and passes it to bind, which looks up each child in a fixed order.
 * bind returns a binding only when all four are found; otherwise it throws a NullPointerException
 * that names the missing id.
 */
package de.sellato.myposterapp.core.feature.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView loginButtonsFragment;

  @NonNull
  public final ImageButton loginCloseButton;

  @NonNull
  public final TextView loginErrorMessage;

  @NonNull
  public final TextView loginHeadline;

  public LoginDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView loginButtonsFragment, @NonNull ImageButton loginCloseButton,
      @NonNull TextView loginErrorMessage, @NonNull TextView loginHeadline) {
    this.rootView = rootView;
    this.loginButtonsFragment = loginButtonsFragment;
    this.loginCloseButton = loginCloseButton;
    this.loginErrorMessage = loginErrorMessage;
    this.loginHeadline = loginHeadline;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; the flag below decides whether it is
    // added to parent.
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      // Fails if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // Records the id of each lookup in turn so the error path can report the first view not found.
    int id;
    // A failed lookup breaks out of this block and falls through to the throw below; a full pass
    // returns from inside it.
    missingId: {
      id = R.id.loginButtonsFragment;
      FragmentContainerView loginButtonsFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonsFragment == null) {
        break missingId;
      }
      id = R.id.loginCloseButton;
      ImageButton loginCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (loginCloseButton == null) {
        break missingId;
      }
      id = R.id.loginErrorMessage;
      TextView loginErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorMessage == null) {
        break missingId;
      }
      id = R.id.loginHeadline;
      TextView loginHeadline = ViewBindings.findChildViewById(rootView, id);
      if (loginHeadline == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new LoginDialogBinding((ConstraintLayout) rootView, loginButtonsFragment, loginCloseButton, loginErrorMessage, loginHeadline);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
