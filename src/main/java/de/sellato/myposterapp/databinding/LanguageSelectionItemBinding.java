/*
 * Binds the language_selection_item layout. inflate() inflates it, and bind() finds the selected
 * icon and the language name by ID. bind() throws on the first missing view and otherwise returns
 * both views with the ConstraintLayout root.
 */
package de.sellato.myposterapp.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LanguageSelectionItemBinding implements ViewBinding {
  /**
   * Public with its ConstraintLayout type; getRoot() returns the same object typed as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final ImageView selectedIcon;

  /**
   * Parameters come as selectedIcon, languageName, rootView, the reverse of the field order.
   * bind() passes them in this order, and a direct caller must match it because the constructor
   * checks nothing.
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

  @NonNull
  public static LanguageSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.language_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // selectedIcon is searched first, so if both views are missing the message names
      // selectedIcon.
      id = R.id.selectedIcon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.languageName;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new LanguageSelectionItemBinding(selectedIcon, languageName, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
