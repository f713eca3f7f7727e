package de.sellato.myposterapp.core.feature.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings, this one has no inflate or bind. The caller supplies already-found
 * views through the public constructor, and rootView is public too.
 */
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
}
