package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the root layout, the icon and the name of a special format group item.
 */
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
}
