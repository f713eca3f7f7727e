/*
 * Binds the in_app_messaging_banner layout, whose root is a SwipeDismissFrameLayout. inflate()
 * inflates it, and bind() looks up the body, card, image and title by ID. bind() throws on the
 * first missing view and otherwise returns the four views with the root.
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import de.sellato.myposterapp.core.ui.view.SwipeDismissFrameLayout;

import de.sellato.myposterapp.R;

public final class InAppMessagingBannerBinding implements ViewBinding {
  /**
   * Reached only through getRoot(), which returns it as a SwipeDismissFrameLayout rather than a
   * plain View.
   */
  @NonNull
  private final SwipeDismissFrameLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind() after all four lookups have succeeded.
   */
  private InAppMessagingBannerBinding(@NonNull SwipeDismissFrameLayout rootView, @NonNull TextView body, @NonNull MaterialCardView card, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.card = card;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public SwipeDismissFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppMessagingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are generated for the root, and the caller attaches
    // the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppMessagingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so bind() receives the banner root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.in_app_messaging_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppMessagingBannerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the exception names the first missing ID in the order body,
    // card, image, title.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a SwipeDismissFrameLayout.
      return new InAppMessagingBannerBinding((SwipeDismissFrameLayout) rootView, body, card, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
