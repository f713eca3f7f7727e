/*
 * Binds the country_selection_item layout. inflate() inflates it and passes the root to bind(),
 * which finds the flag icon, the country name and the selected icon by ID. bind() throws on the
 * first missing view and otherwise wraps the three views with the ConstraintLayout root.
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

public final class CountrySelectionItemBinding implements ViewBinding {
  /**
   * Exposed directly with its ConstraintLayout type as well as through getRoot(), which returns it
   * typed as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView countryFlagIcon;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final ImageView selectedIcon;

  /**
   * Public, so code can build an instance around views it already holds; the constructor itself
   * performs none of bind()'s null checks.
   */
  public CountrySelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView countryFlagIcon, @NonNull TextView countryName,
      @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.countryFlagIcon = countryFlagIcon;
    this.countryName = countryName;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to the parent only on request; the parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.country_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySelectionItemBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it names the first missing view. For example,
    // with countryName absent the message names countryName, and selectedIcon is never looked up.
    int id;
    missingId: {
      id = R.id.countryFlagIcon;
      ImageView countryFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryFlagIcon == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CountrySelectionItemBinding((ConstraintLayout) rootView, countryFlagIcon, countryName, selectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
