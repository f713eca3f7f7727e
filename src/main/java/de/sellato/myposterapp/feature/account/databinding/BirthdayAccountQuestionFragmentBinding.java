/*
 * Inflates the birthday question layout, or wraps a view already inflated from it, and exposes its
 * FrameLayout root plus six children: a divider, an icon, two text views, a card and an image
 * button. bind resolves them by ID in declaration order and throws on the first one missing, so
 * every field of a built binding is non-null.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import de.sellato.myposterapp.R;

public final class BirthdayAccountQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialDivider birthdayDivider;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final TextView birthdayTextView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView question;

  /**
   * Private; only bind calls it, after every view has been found.
   */
  private BirthdayAccountQuestionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialDivider birthdayDivider, @NonNull ImageView birthdayIcon,
      @NonNull TextView birthdayTextView, @NonNull MaterialCardView card,
      @NonNull ImageButton editButton, @NonNull TextView question) {
    this.rootView = rootView;
    this.birthdayDivider = birthdayDivider;
    this.birthdayIcon = birthdayIcon;
    this.birthdayTextView = birthdayTextView;
    this.card = card;
    this.editButton = editButton;
    this.question = question;
  }

  /**
   * Returns the FrameLayout root so callers can use it without casting from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayAccountQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayAccountQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.birthday_account_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayAccountQuestionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to that view's ID, skipping
    // construction.
    missingId: {
      id = R.id.birthdayDivider;
      MaterialDivider birthdayDivider = ViewBindings.findChildViewById(rootView, id);
      if (birthdayDivider == null) {
        break missingId;
      }

      id = R.id.birthdayIcon;
      ImageView birthdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthdayIcon == null) {
        break missingId;
      }

      id = R.id.birthdayTextView;
      TextView birthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextView == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new BirthdayAccountQuestionFragmentBinding((FrameLayout) rootView, birthdayDivider,
          birthdayIcon, birthdayTextView, card, editButton, question);
    }
    // For example, if editButton is absent, the first four lookups pass, id holds R.id.editButton,
    // and the message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
