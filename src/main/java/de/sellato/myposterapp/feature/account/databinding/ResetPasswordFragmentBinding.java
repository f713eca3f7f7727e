/*
 * Wraps the views of the reset-password layout in typed fields so a fragment can reach them
 * without its own lookups. Callers either inflate the layout through one of the two inflate
 * methods or hand an already inflated root to bind, and both paths end in bind. bind resolves ten
 * required child views by id and builds the instance only when all of them are present. The root
 * must be a CoordinatorLayout, and any absent view aborts binding with an exception that names it.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class ResetPasswordFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; it is read through getRoot, which returns it typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SellatoPrimaryButton returnButton;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Private, so every instance comes from bind, which has already checked each child argument for
   * null.
   */
  private ResetPasswordFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier buttonBarrier, @NonNull ConstraintLayout contentContainer,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout,
      @NonNull TextView errorMessage, @NonNull TextView headline, @NonNull TextView infoTextView,
      @NonNull CircularProgressIndicator progressBar, @NonNull SellatoPrimaryButton returnButton,
      @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.buttonBarrier = buttonBarrier;
    this.contentContainer = contentContainer;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.errorMessage = errorMessage;
    this.headline = headline;
    this.infoTextView = infoTextView;
    this.progressBar = progressBar;
    this.returnButton = returnButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is left for the caller
   * to attach.
   */
  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned View the layout root rather than the
    // parent, which bind needs; the parent is still passed so the root's layout params are
    // resolved against it.
    View root = inflater.inflate(R.layout.reset_password_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in field order and stops at the first absent one; for example, if emailLayout is
   * missing, the four views before it are found and discarded, and the message ends in that view's
   * resource name in package:id/emailLayout form.
   */
  @NonNull
  public static ResetPasswordFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    // Every break leaves this block early, skipping the return and falling through to the throw
    // with id still holding the failed lookup's id.
    missingId: {
      id = R.id.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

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

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.returnButton;
      SellatoPrimaryButton returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a CoordinatorLayout, even
      // when all children were found.
      return new ResetPasswordFragmentBinding((CoordinatorLayout) rootView, buttonBarrier,
          contentContainer, emailEditText, emailLayout, errorMessage, headline, infoTextView,
          progressBar, returnButton, submitButton);
    }
    // getResourceName yields the package:type/entry form, so the message names the view rather
    // than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
