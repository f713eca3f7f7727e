/*
 * Inflates and binds a special format group list item with a divider, an icon and a name. bind
 * confirms all three children exist, in that order, before constructing the binding. The icon and
 * name are then exposed as fields.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SpecialFormatGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView specialFormatGroupIcon;

  @NonNull
  public final TextView specialFormatGroupName;

  public SpecialFormatGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View specialFormatGroupDivider, @NonNull ImageView specialFormatGroupIcon,
      @NonNull TextView specialFormatGroupName) {
    this.rootView = rootView;
    this.specialFormatGroupIcon = specialFormatGroupIcon;
    this.specialFormatGroupName = specialFormatGroupName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialFormatGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the parent is null and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialFormatGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so root is always the item's own top
    // view, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.special_format_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialFormatGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is checked first; if it is missing, the icon and name lookups never run.
      id = R.id.specialFormatGroupDivider;
      View specialFormatGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (specialFormatGroupDivider == null) {
        break missingId;
      }
      id = R.id.specialFormatGroupIcon;
      ImageView specialFormatGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialFormatGroupIcon == null) {
        break missingId;
      }
      id = R.id.specialFormatGroupName;
      TextView specialFormatGroupName = ViewBindings.findChildViewById(rootView, id);
      if (specialFormatGroupName == null) {
        break missingId;
      }

      // Arguments follow constructor order: root, divider, icon, name.
      return new SpecialFormatGroupItemBinding((ConstraintLayout) rootView, specialFormatGroupDivider, specialFormatGroupIcon, specialFormatGroupName);
    }
    // getResourceName turns the failing id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
