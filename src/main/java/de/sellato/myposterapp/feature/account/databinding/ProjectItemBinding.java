package de.sellato.myposterapp.feature.account.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds views the caller has already located. It does no lookup itself, so nothing here checks
 * that they come from one layout.
 */
public final class ProjectItemBinding implements ViewBinding {
  /**
   * This field is public here, while the fragment bindings keep their root private and reach it
   * only through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FloatingActionButton editButton;

  @NonNull
  public final CircularProgressIndicator editProgressBar;

  @NonNull
  public final TextView lastChangeDate;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final CircularProgressIndicator menuProgressBar;

  @NonNull
  public final TextView title;

  public ProjectItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
      @NonNull FloatingActionButton editButton,
      @NonNull CircularProgressIndicator editProgressBar, @NonNull TextView lastChangeDate,
      @NonNull TextView line1, @NonNull TextView line2, @NonNull TextView line3,
      @NonNull ImageButton menuButton, @NonNull View menuOverlay,
      @NonNull CircularProgressIndicator menuProgressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.editButton = editButton;
    this.editProgressBar = editProgressBar;
    this.lastChangeDate = lastChangeDate;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.menuButton = menuButton;
    this.menuProgressBar = menuProgressBar;
    this.title = title;
  }

  /**
   * Returns the same ConstraintLayout as the public rootView field, typed only as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
