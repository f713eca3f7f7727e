/*
 * Wraps a FrameLayout root after confirming that it contains an answer icon and an answer text
 * view; the binding keeps only the root.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class QuestionAnswerButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public QuestionAnswerButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionAnswerButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Both children are looked up only to verify they exist; if answerButtonIcon is absent, id
    // stays R.id.answerButtonIcon and answerButtonText is never checked.
    missingId: {
      id = R.id.answerButtonIcon;
      ImageView answerButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonIcon == null) {
        break missingId;
      }

      id = R.id.answerButtonText;
      TextView answerButtonText = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type throws ClassCastException after both
      // children were found.
      return new QuestionAnswerButtonBinding((FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
