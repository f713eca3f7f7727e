/*
 * Binds the account-question layout, whose FrameLayout root holds a card, a question text and two
 * answer buttons. Each answer button is an included layout. For each one, bind first resolves its
 * root view, then delegates to QuestionAnswerButtonBinding.bind and keeps the nested binding
 * rather than the raw view. Lookups run in the order answerButtonA, answerButtonB, card, question,
 * and the first absent one is named in the thrown exception.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.sellato.myposterapp.R;

public final class SimpleAccountQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the first answer button; its own fields reach the views inside that
   * included layout.
   */
  @NonNull
  public final QuestionAnswerButtonBinding answerButtonA;

  @NonNull
  public final QuestionAnswerButtonBinding answerButtonB;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView question;

  private SimpleAccountQuestionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull QuestionAnswerButtonBinding answerButtonA,
      @NonNull QuestionAnswerButtonBinding answerButtonB, @NonNull MaterialCardView card,
      @NonNull TextView question) {
    this.rootView = rootView;
    this.answerButtonA = answerButtonA;
    this.answerButtonB = answerButtonB;
    this.card = card;
    this.question = question;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleAccountQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleAccountQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here; adding happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.simple_account_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleAccountQuestionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.answerButtonA;
      View answerButtonA = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonA == null) {
        break missingId;
      }
      // Binding the nested layout at this point means a view missing inside the first answer
      // button throws from the nested bind with its own message, before answerButtonB, card or
      // question are looked up.
      QuestionAnswerButtonBinding binding_answerButtonA = QuestionAnswerButtonBinding.bind(answerButtonA);

      id = R.id.answerButtonB;
      View answerButtonB = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonB == null) {
        break missingId;
      }
      // The same applies to the second button: any failure inside it stops binding before card and
      // question are checked.
      QuestionAnswerButtonBinding binding_answerButtonB = QuestionAnswerButtonBinding.bind(answerButtonB);

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Reached only when all four lookups and both nested binds succeed; the cast requires the
      // root to be a FrameLayout.
      return new SimpleAccountQuestionFragmentBinding((FrameLayout) rootView, binding_answerButtonA,
          binding_answerButtonB, card, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
