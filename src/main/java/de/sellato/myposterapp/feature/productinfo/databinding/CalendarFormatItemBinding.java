/*
 * Binds the calendar_format_item layout, a ConstraintLayout root with a format icon and a name
 * text. bind finds both by id and throws a NullPointerException naming the first one missing.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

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

public final class CalendarFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView formatIcon;

  @NonNull
  public final TextView name;

  /**
   * Takes the root last, unlike the other bindings here, so positional callers must pass the icon,
   * then the name, then the root.
   */
  public CalendarFormatItemBinding(@NonNull ImageView formatIcon, @NonNull TextView name,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.formatIcon = formatIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the item root, then added by hand; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.calendar_format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFormatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formatIcon;
      ImageView formatIcon = ViewBindings.findChildViewById(rootView, id);
      if (formatIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Argument order matches the constructor, with the cast root last; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new CalendarFormatItemBinding(formatIcon, name, (ConstraintLayout) rootView);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
