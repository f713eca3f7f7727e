package de.sellato.myposterapp.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.CustomFontTextView;

public final class TextEditorFontItemBinding implements ViewBinding {
  @NonNull
  public final CustomFontTextView rootView;

  /**
   * The item layout's root is this text view itself, so there are no child views to look up.
   */
  public TextEditorFontItemBinding(@NonNull CustomFontTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
