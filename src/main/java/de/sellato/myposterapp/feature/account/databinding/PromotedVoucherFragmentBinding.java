/*
 * Binds the promoted_voucher_fragment layout: a card, a content container, a title, a code text
 * and a copy button, all under a FrameLayout root. inflate builds the tree and hands it to bind.
 * bind requires all five children by id, in order, before calling the private constructor.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.sellato.myposterapp.R;

public final class PromotedVoucherFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout cardContentContainer;

  @NonNull
  public final TextView code;

  @NonNull
  public final MaterialButton copyButton;

  @NonNull
  public final TextView title;

  private PromotedVoucherFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView card, @NonNull ConstraintLayout cardContentContainer,
      @NonNull TextView code, @NonNull MaterialButton copyButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.cardContentContainer = cardContentContainer;
    this.code = code;
    this.copyButton = copyButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotedVoucherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotedVoucherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. Attaching happens separately below and only when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.promoted_voucher_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotedVoucherFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run card, cardContentContainer, code, copyButton, title; a missing code view, for
    // example, leaves the block with id set to R.id.code and skips the last two.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardContentContainer;
      ConstraintLayout cardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContentContainer == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.copyButton;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException even
      // though every child was found.
      return new PromotedVoucherFragmentBinding((FrameLayout) rootView, card,
          cardContentContainer, code, copyButton, title);
    }
    // A missing view surfaces as a NullPointerException carrying the resource name of the first
    // absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
