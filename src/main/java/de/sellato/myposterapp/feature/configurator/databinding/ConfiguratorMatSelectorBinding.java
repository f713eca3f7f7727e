/*
 * Binds the mat selector layout: a ConstraintLayout root and seven required children, including
 * two ImageButtons, three plain Views, a LabeledSeekBar and a TextView. matSelector is not looked
 * up; it is the root itself. inflate builds R.layout.configurator_mat_selector and calls bind.
 * bind either returns a full binding or throws a NullPointerException naming the first missing ID.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.LabeledSeekBar;

public final class ConfiguratorMatSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * matCreme, matSchwarz and matWeiss are typed as plain View, so any view class under these IDs
   * passes bind.
   */
  @NonNull
  public final View matCreme;

  @NonNull
  public final ImageButton matDoneButton;

  @NonNull
  public final View matSchwarz;

  /**
   * Same object as rootView; bind casts the root twice and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout matSelector;

  /**
   * The project's LabeledSeekBar; any other class under this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LabeledSeekBar matSizeSeekBar;

  @NonNull
  public final TextView matTitle;

  @NonNull
  public final View matWeiss;

  @NonNull
  public final ImageButton removeMatButton;

  public ConfiguratorMatSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View matCreme, @NonNull ImageButton matDoneButton, @NonNull View matSchwarz,
      @NonNull ConstraintLayout matSelector, @NonNull LabeledSeekBar matSizeSeekBar,
      @NonNull TextView matTitle, @NonNull View matWeiss, @NonNull ImageButton removeMatButton) {
    this.rootView = rootView;
    this.matCreme = matCreme;
    this.matDoneButton = matDoneButton;
    this.matSchwarz = matSchwarz;
    this.matSelector = matSelector;
    this.matSizeSeekBar = matSizeSeekBar;
    this.matTitle = matTitle;
    this.matWeiss = matWeiss;
    this.removeMatButton = removeMatButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorMatSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorMatSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only provides layout parameters; addView below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.configurator_mat_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorMatSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow a fixed order, so with matCreme present and both matTitle and
      // removeMatButton missing, matTitle is reported.
      id = R.id.matCreme;
      View matCreme = ViewBindings.findChildViewById(rootView, id);
      if (matCreme == null) {
        break missingId;
      }
      id = R.id.matDoneButton;
      ImageButton matDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (matDoneButton == null) {
        break missingId;
      }
      id = R.id.matSchwarz;
      View matSchwarz = ViewBindings.findChildViewById(rootView, id);
      if (matSchwarz == null) {
        break missingId;
      }
      // This cast sits between the lookups: a root that is not a ConstraintLayout throws
      // ClassCastException here, before matSizeSeekBar, matTitle, matWeiss and removeMatButton are
      // checked.
      ConstraintLayout matSelector = (ConstraintLayout) rootView;
      id = R.id.matSizeSeekBar;
      LabeledSeekBar matSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (matSizeSeekBar == null) {
        break missingId;
      }
      id = R.id.matTitle;
      TextView matTitle = ViewBindings.findChildViewById(rootView, id);
      if (matTitle == null) {
        break missingId;
      }
      id = R.id.matWeiss;
      View matWeiss = ViewBindings.findChildViewById(rootView, id);
      if (matWeiss == null) {
        break missingId;
      }
      id = R.id.removeMatButton;
      ImageButton removeMatButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMatButton == null) {
        break missingId;
      }

      return new ConfiguratorMatSelectorBinding((ConstraintLayout) rootView, matCreme, matDoneButton, matSchwarz, matSelector, matSizeSeekBar, matTitle, matWeiss, removeMatButton);
    }
    // id holds the ID whose lookup failed; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
