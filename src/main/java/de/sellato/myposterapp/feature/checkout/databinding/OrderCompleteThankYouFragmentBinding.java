/*
 * Binds the thank-you step shown after an order: a LinearLayout root with headline, message and
 * name texts and a notifications button. bind resolves the four children in order and leaves the
 * labeled block at the first missing one. So a caller gets either a fully populated binding or a
 * NullPointerException naming the first absent ID.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;

public final class OrderCompleteThankYouFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView message;

  /**
   * A text view bound by the ID name; what it shows is set by callers, not here.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton notificationsButton;

  private OrderCompleteThankYouFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView headline, @NonNull TextView message, @NonNull TextView name, @NonNull MaterialButton notificationsButton) {
    this.rootView = rootView;
    this.headline = headline;
    this.message = message;
    this.name = name;
    this.notificationsButton = notificationsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCompleteThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCompleteThankYouFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so the parent only supplies layout params. It is
    // added explicitly below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.order_complete_thank_you_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCompleteThankYouFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out to the shared error path below, and the lookups after it
    // are skipped.
    missingId: {
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      // Example: if only this button is missing, the first three lookups succeed, id ends as
      // R.id.notificationsButton, and the exception names it.
      MaterialButton notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a LinearLayout.
      return new OrderCompleteThankYouFragmentBinding((LinearLayout) rootView, headline, message, name, notificationsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
