/*
 * Holds direct references to the views of the email_login_fragment layout so callers read fields
 * instead of looking views up. Both inflate overloads build the view tree and hand it to bind.
 * bind finds ten child views by id and passes them, with the root cast to CoordinatorLayout, to
 * the private constructor. Only bind creates instances and none of the fields is reassigned, so
 * every binding object has all ten fields set. A missing id fails at once with a
 * NullPointerException that names the id.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.CustomTextInputEditText;

import de.sellato.myposterapp.R;

public final class EmailLoginFragmentBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed CoordinatorLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText autofillHelperEmailInput;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final CustomTextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialButton resetPasswordButton;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  private EmailLoginFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText autofillHelperEmailInput, @NonNull ConstraintLayout contentContainer, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout, @NonNull TextView errorMessage, @NonNull CustomTextInputEditText passwordEditText, @NonNull TextInputLayout passwordLayout, @NonNull CircularProgressIndicator progressBar, @NonNull MaterialButton resetPasswordButton, @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.autofillHelperEmailInput = autofillHelperEmailInput;
    this.contentContainer = contentContainer;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.errorMessage = errorMessage;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.resetPasswordButton = resetPasswordButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a parent, so its layout_*
    // attributes are not applied and it is attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater.inflate with attachToRoot true returns the parent rather than the inflated
    // layout, and bind needs the layout itself. So this passes false, lets parent supply layout
    // params, and attaches afterwards with addView, which needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.email_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailLoginFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break out of the labeled block leaves
    // it naming the view that was not found. Lookups run in field order and stop at the first
    // miss. For example, if emailLayout is absent, the three views before it are found, id stays
    // at R.id.emailLayout, and the message reads Missing required view with ID:
    // package:id/emailLayout, with the later ids never checked.
    int id;
    missingId: {
      id = R.id.autofillHelperEmailInput;
      EditText autofillHelperEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (autofillHelperEmailInput == null) {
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

      id = R.id.passwordEditText;
      CustomTextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      MaterialButton resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.submitButton;
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a CoordinatorLayout.
      return new EmailLoginFragmentBinding((CoordinatorLayout) rootView, autofillHelperEmailInput, contentContainer, emailEditText, emailLayout, errorMessage, passwordEditText, passwordLayout, progressBar, resetPasswordButton, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
