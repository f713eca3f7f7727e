package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the login dialog's views, and all of them are required. Instances come only from the
 * public constructor, which checks nothing.
 */
public final class DialogLoginBinding implements ViewBinding {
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

  /**
   * The views are stored as given. Nothing verifies that they belong to the same layout.
   */
  public DialogLoginBinding(@NonNull ConstraintLayout rootView,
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
  public View getRoot() {
    return rootView;
  }
}
