/*
 * Holds typed references to the views of the change_password_fragment layout. inflate builds the
 * layout and passes its root to bind, which finds each child by ID in a fixed order and only then
 * builds the holder. Any missing child aborts bind with a NullPointerException naming that ID, so
 * IDs and view types here must keep matching the layout.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.CustomTextInputEditText;

import de.sellato.myposterapp.R;

public final class ChangePasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView headline;

  @NonNull
  public final CustomTextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final CustomTextInputEditText oldPasswordEditText;

  @NonNull
  public final TextInputLayout oldPasswordLayout;

  @NonNull
  public final TextView passwordRulesInfo;

  @NonNull
  public final TextView passwordRulesTitle;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Private, so instances come only from bind after every view was found, and no field is ever
   * null.
   */
  private ChangePasswordFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView errorMessage, @NonNull TextView headline, @NonNull CustomTextInputEditText newPasswordEditText, @NonNull TextInputLayout newPasswordLayout, @NonNull CustomTextInputEditText oldPasswordEditText, @NonNull TextInputLayout oldPasswordLayout, @NonNull TextView passwordRulesInfo, @NonNull TextView passwordRulesTitle, @NonNull CircularProgressIndicator progressBar, @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.errorMessage = errorMessage;
    this.headline = headline;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordLayout = newPasswordLayout;
    this.oldPasswordEditText = oldPasswordEditText;
    this.oldPasswordLayout = oldPasswordLayout;
    this.passwordRulesInfo = passwordRulesInfo;
    this.passwordRulesTitle = passwordRulesTitle;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Always the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by inflate, so parent still supplies layout
    // parameters; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.change_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before it searches, so a break leaves id holding the first ID not
    // found; the lookups run in field order, so with both errorMessage and submitButton absent the
    // message names errorMessage.
    missingId: {
      id = R.id.constraintLayout;
      // Assigning to a typed local casts the found view, so a view of another type under this ID
      // throws ClassCastException rather than breaking out.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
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

      // The edit text and its TextInputLayout are separate lookups, and bind fails if either is
      // missing.
      id = R.id.newPasswordEditText;
      CustomTextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordEditText;
      CustomTextInputEditText oldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordLayout;
      TextInputLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      id = R.id.passwordRulesInfo;
      TextView passwordRulesInfo = ViewBindings.findChildViewById(rootView, id);
      if (passwordRulesInfo == null) {
        break missingId;
      }

      id = R.id.passwordRulesTitle;
      TextView passwordRulesTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordRulesTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submitButton;
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root itself is cast to CoordinatorLayout; a layout with another root type fails here.
      return new ChangePasswordFragmentBinding((CoordinatorLayout) rootView, constraintLayout, errorMessage, headline, newPasswordEditText, newPasswordLayout, oldPasswordEditText, oldPasswordLayout, passwordRulesInfo, passwordRulesTitle, progressBar, submitButton);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
