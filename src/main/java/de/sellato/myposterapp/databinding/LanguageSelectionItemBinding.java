package de.sellato.myposterapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a language row's views; the caller passes them in already found.
 */
public final class LanguageSelectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final ImageView selectedIcon;

  /**
   * Arguments come in reverse of field order: selectedIcon first, rootView last. Swapping the two
   * TextView/ImageView positions will not compile, but the order must still match.
   */
  public LanguageSelectionItemBinding(@NonNull ImageView selectedIcon,
      @NonNull TextView languageName, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.languageName = languageName;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
