package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Holds the views of a calendar paper item: a shaped image, its name and a refinement badge.
 * getRoot returns the LinearLayout passed in.
 */
public final class CalendarPaperItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView refinementBadge;

  public CalendarPaperItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView image,
      @NonNull TextView name, @NonNull ImageView refinementBadge) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.refinementBadge = refinementBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
