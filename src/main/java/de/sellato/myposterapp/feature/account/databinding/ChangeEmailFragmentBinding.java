/*
 * Inflates the change-email screen layout, or wraps a view already inflated from it, and exposes
 * its CoordinatorLayout root and nine children, among them an email input and its layout, an error
 * text, a circular progress indicator, a scroll view and a SellatoPrimaryButton. Both inflate
 * overloads end in bind, which finds each child by ID in declaration order and throws with the
 * first missing view's resource name, so a built binding never holds a null field.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.CustomTextInputEditText;

public final class ChangeEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * CustomTextInputEditText is a project view class; it and emailLayout are looked up separately,
   * so neither is reached through the other.
   */
  @NonNull
  public final CustomTextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * A plain android.widget.ScrollView, unlike the NestedScrollView in the account overview
   * binding.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * SellatoPrimaryButton comes from a compose views package but is resolved through
   * findChildViewById, which only returns View subclasses, so it must be a View in this layout.
   */
  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Private; bind passes in only views it has already found.
   */
  private ChangeEmailFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CustomTextInputEditText emailEditText,
      @NonNull TextInputLayout emailLayout, @NonNull TextView errorMessage,
      @NonNull TextView headline, @NonNull ImageView heroImage,
      @NonNull CircularProgressIndicator progressBar, @NonNull ScrollView scrollView,
      @NonNull SellatoPrimaryButton submitButton) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.errorMessage = errorMessage;
    this.headline = headline;
    this.heroImage = heroImage;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a non-null parent still provides layout params;
    // attachment, if requested, follows with addView.
    View root = inflater.inflate(R.layout.change_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeEmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id naming the absent view, so construction is skipped
    // entirely.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.emailEditText;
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

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.heroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Last lookup; if only submitButton is missing, all eight earlier views were found and
      // discarded, and the exception names submitButton's resource.
      id = R.id.submitButton;
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout throws ClassCastException if the layout's root is another
      // type.
      return new ChangeEmailFragmentBinding((CoordinatorLayout) rootView, constraintLayout,
          emailEditText, emailLayout, errorMessage, headline, heroImage, progressBar, scrollView,
          submitButton);
    }
    // Only reached after a break, when id holds the absent view's ID; the resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
