/*
 * Binds the account_questions_done_fragment layout. inflate creates the view tree, and bind finds
 * the card, headline, icon and info views under the root, then wraps them with the root cast to
 * FrameLayout. The lookups run in that order, and the first one that fails throws a
 * NullPointerException naming the missing id, so no partial binding is ever returned.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.sellato.myposterapp.R;

public final class AccountQuestionsDoneFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  /**
   * The constructor is private, so bindings come only from bind, which has already found every
   * view.
   */
  private AccountQuestionsDoneFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView card, @NonNull TextView headline, @NonNull ImageView icon,
      @NonNull TextView info) {
    this.rootView = rootView;
    this.card = card;
    this.headline = headline;
    this.icon = icon;
    this.info = info;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountQuestionsDoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountQuestionsDoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, after the layout has already been
    // inflated.
    View root = inflater.inflate(R.layout.account_questions_done_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountQuestionsDoneFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a FrameLayout throws a
      // ClassCastException here.
      return new AccountQuestionsDoneFragmentBinding((FrameLayout) rootView, card, headline, icon,
          info);
    }
    // For example, with headline missing but card present, id still holds R.id.headline, so the
    // message names headline rather than card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
