/*
 * Wraps a layout whose root is a CustomFontTextView. The inflate overloads inflate
 * text_editor_font_item without attaching it, optionally add it to the parent, and pass the root
 * to bind, which casts it and keeps it as the only held view.
 */
package de.sellato.myposterapp.texteditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.ui.view.CustomFontTextView;

public final class TextEditorFontItemBinding implements ViewBinding {
  @NonNull
  public final CustomFontTextView rootView;

  public TextEditorFontItemBinding(@NonNull CustomFontTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditorFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditorFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is a separate step after inflation. If attachToParent is true while parent is
    // null, the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.text_editor_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditorFontItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextEditorFontItemBinding((CustomFontTextView) rootView);
  }
}
