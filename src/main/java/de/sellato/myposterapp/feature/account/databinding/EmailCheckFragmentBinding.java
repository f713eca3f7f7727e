/*
 * Holds typed references to the views of the email_check_fragment layout. inflate creates the
 * layout and passes its root to bind, which finds each required child by ID and builds the holder
 * only when all are present. A missing child ends bind with a NullPointerException naming its ID,
 * so the layout must keep these IDs and view types.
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

public final class EmailCheckFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final CustomTextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Private, so a holder exists only once bind has found every view; none of the fields is null.
   */
  private EmailCheckFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout contentContainer, @NonNull CustomTextInputEditText emailEditText, @NonNull TextInputLayout emailLayout, @NonNull TextView errorMessage, @NonNull CircularProgressIndicator progressBar, @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.errorMessage = errorMessage;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only on request, so parent still supplies layout
    // parameters; a null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.email_check_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailCheckFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it at the first ID not found; with
    // emailLayout and progressBar both missing, the message names emailLayout.
    missingId: {
      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      // The typed local casts the found view, so a view of another type under this ID throws
      // ClassCastException instead of breaking out.
      CustomTextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to CoordinatorLayout; a different root type fails here.
      return new EmailCheckFragmentBinding((CoordinatorLayout) rootView, contentContainer, emailEditText, emailLayout, errorMessage, progressBar, submitButton);
    }
    // Reached only after a break; getResourceName gives the readable name of the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
