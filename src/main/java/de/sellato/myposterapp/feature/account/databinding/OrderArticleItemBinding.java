/*
 * Binds the order_article_item layout, which has a ConstraintLayout root and ten child views, from
 * image and name through the reorder button, progress views and success container to status. bind
 * resolves the ten ids one after another and builds the binding only if every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id. The two inflate
 * overloads differ only in whether a parent supplies layout params and receives the view.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.R;

public final class OrderArticleItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; the ConstraintLayout type is enforced by the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final MaterialButton reorderButton;

  @NonNull
  public final CircularProgressIndicator reorderProgressBar;

  @NonNull
  public final TextView reorderProgressText;

  /**
   * Typed as LinearLayout, not as a button class; its text is the separate
   * reorderSuccessButtonText field.
   */
  @NonNull
  public final LinearLayout reorderSuccessButton;

  @NonNull
  public final TextView reorderSuccessButtonText;

  @NonNull
  public final TextView status;

  private OrderArticleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView price, @NonNull TextView quantity, @NonNull MaterialButton reorderButton, @NonNull CircularProgressIndicator reorderProgressBar, @NonNull TextView reorderProgressText, @NonNull LinearLayout reorderSuccessButton, @NonNull TextView reorderSuccessButtonText, @NonNull TextView status) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
    this.reorderButton = reorderButton;
    this.reorderProgressBar = reorderProgressBar;
    this.reorderProgressText = reorderProgressText;
    this.reorderSuccessButton = reorderSuccessButton;
    this.reorderSuccessButtonText = reorderSuccessButtonText;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_* attributes, because no parent generates
    // params for them, and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root instead of parent; attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderArticleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming the view just tried, so the error reports the
    // first missing view. If reorderProgressText were absent, image through reorderProgressBar
    // would be found, the message would end in id/reorderProgressText, and the three later ids
    // would never be checked.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.reorderButton;
      MaterialButton reorderButton = ViewBindings.findChildViewById(rootView, id);
      if (reorderButton == null) {
        break missingId;
      }

      id = R.id.reorderProgressBar;
      CircularProgressIndicator reorderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reorderProgressBar == null) {
        break missingId;
      }

      id = R.id.reorderProgressText;
      TextView reorderProgressText = ViewBindings.findChildViewById(rootView, id);
      if (reorderProgressText == null) {
        break missingId;
      }

      id = R.id.reorderSuccessButton;
      LinearLayout reorderSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (reorderSuccessButton == null) {
        break missingId;
      }

      id = R.id.reorderSuccessButtonText;
      TextView reorderSuccessButtonText = ViewBindings.findChildViewById(rootView, id);
      if (reorderSuccessButtonText == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Only reached after all ten lookups; the ConstraintLayout cast throws ClassCastException
      // for any other root type.
      return new OrderArticleItemBinding((ConstraintLayout) rootView, image, name, price, quantity, reorderButton, reorderProgressBar, reorderProgressText, reorderSuccessButton, reorderSuccessButtonText, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
