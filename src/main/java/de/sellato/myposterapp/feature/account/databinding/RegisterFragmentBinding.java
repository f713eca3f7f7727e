/*
 * Gives typed access to the views of the register_fragment layout. These are the name, email and
 * password inputs with their TextInputLayouts, an extra EditText named autofillHelperEmailInput,
 * the password rules views with their button and arrow image, an error text, a progress indicator
 * and a submit button. inflate passes the inflated root to bind, which looks up each required
 * child by id in order and throws on the first missing one. Only then does bind call the private
 * constructor. The root doubles as coordinatorLayout, so that field and getRoot return the same
 * object.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.CustomTextInputEditText;

public final class RegisterFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText autofillHelperEmailInput;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorMessage;

  /**
   * The name and password inputs are CustomTextInputEditText while the email input is a plain
   * TextInputEditText. Each lookup result is checked against its declared type on assignment, so
   * changing a widget class in the layout needs a matching change here.
   */
  @NonNull
  public final CustomTextInputEditText firstnameEditText;

  @NonNull
  public final TextInputLayout firstnameLayout;

  @NonNull
  public final CustomTextInputEditText lastnameEditText;

  @NonNull
  public final TextInputLayout lastnameLayout;

  @NonNull
  public final CustomTextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView passwordRules;

  @NonNull
  public final LinearLayout passwordRulesButton;

  @NonNull
  public final ImageView passwordRulesExpandCollapseArrow;

  @NonNull
  public final TextView passwordRulesTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Stores each reference without checks; being private, it is reached only from bind, after every
   * lookup has succeeded.
   */
  private RegisterFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText autofillHelperEmailInput, @NonNull ConstraintLayout contentContainer,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailLayout, @NonNull TextView errorMessage,
      @NonNull CustomTextInputEditText firstnameEditText, @NonNull TextInputLayout firstnameLayout,
      @NonNull CustomTextInputEditText lastnameEditText, @NonNull TextInputLayout lastnameLayout,
      @NonNull CustomTextInputEditText passwordEditText, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView passwordRules, @NonNull LinearLayout passwordRulesButton,
      @NonNull ImageView passwordRulesExpandCollapseArrow, @NonNull TextView passwordRulesTextView,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.autofillHelperEmailInput = autofillHelperEmailInput;
    this.contentContainer = contentContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.errorMessage = errorMessage;
    this.firstnameEditText = firstnameEditText;
    this.firstnameLayout = firstnameLayout;
    this.lastnameEditText = lastnameEditText;
    this.lastnameLayout = lastnameLayout;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.passwordRules = passwordRules;
    this.passwordRulesButton = passwordRulesButton;
    this.passwordRulesExpandCollapseArrow = passwordRulesExpandCollapseArrow;
    this.passwordRulesTextView = passwordRulesTextView;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching is done by the addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if the layout has autofillHelperEmailInput and contentContainer but no
    // emailEditText, the block exits with id equal to R.id.emailEditText and none of the fourteen
    // later lookups run.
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

      // The root is cast between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException after the first two lookups succeed but before the rest. No id lookup
      // is done for this field.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      id = R.id.firstnameEditText;
      CustomTextInputEditText firstnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstnameEditText == null) {
        break missingId;
      }

      id = R.id.firstnameLayout;
      TextInputLayout firstnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstnameLayout == null) {
        break missingId;
      }

      id = R.id.lastnameEditText;
      CustomTextInputEditText lastnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastnameEditText == null) {
        break missingId;
      }

      id = R.id.lastnameLayout;
      TextInputLayout lastnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastnameLayout == null) {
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

      id = R.id.passwordRules;
      TextView passwordRules = ViewBindings.findChildViewById(rootView, id);
      if (passwordRules == null) {
        break missingId;
      }

      id = R.id.passwordRulesButton;
      LinearLayout passwordRulesButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordRulesButton == null) {
        break missingId;
      }

      id = R.id.passwordRulesExpandCollapseArrow;
      ImageView passwordRulesExpandCollapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (passwordRulesExpandCollapseArrow == null) {
        break missingId;
      }

      // passwordRules and passwordRulesTextView are separate required TextViews, so the layout
      // must contain both ids.
      id = R.id.passwordRulesTextView;
      TextView passwordRulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordRulesTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // The lookup's type bound requires SellatoPrimaryButton to be a View, so it is found in the
      // hierarchy like any other child even though it comes from the compose views package.
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Runs only after all seventeen child lookups succeeded; rootView and coordinatorLayout
      // receive the same root object.
      return new RegisterFragmentBinding((CoordinatorLayout) rootView, autofillHelperEmailInput,
          contentContainer, coordinatorLayout, emailEditText, emailLayout, errorMessage,
          firstnameEditText, firstnameLayout, lastnameEditText, lastnameLayout, passwordEditText,
          passwordLayout, passwordRules, passwordRulesButton, passwordRulesExpandCollapseArrow,
          passwordRulesTextView, progressBar, submitButton);
    }
    // The message names the resource of the first missing view; no binding object exists when this
    // is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
