/*
 * Binds the views of the tracking_settings_fragment layout to typed fields. inflate builds the
 * view tree from the resource, adds it to a parent only when asked, and passes the root to bind.
 * bind finds five required children by ID in a fixed order and builds the instance only if every
 * one exists. Otherwise it throws a NullPointerException naming the first missing ID. The root
 * must be a CoordinatorLayout, because bind casts it to that type.
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.sellato.myposterapp.R;

public final class TrackingSettingsFragmentBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it with its CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout toggleButton;

  @NonNull
  public final SwitchMaterial toggleButtonSwitch;

  @NonNull
  public final TextView toggleButtonTitle;

  private TrackingSettingsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView infoText, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout toggleButton, @NonNull SwitchMaterial toggleButtonSwitch,
      @NonNull TextView toggleButtonTitle) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.scrollView = scrollView;
    this.toggleButton = toggleButton;
    this.toggleButtonSwitch = toggleButtonSwitch;
    this.toggleButtonTitle = toggleButtonTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot set to false gives the root layout parameters without
    // attaching it. This keeps the inflater returning the layout root, which is the view bind must
    // search.
    View root = inflater.inflate(R.layout.tracking_settings_fragment, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingSettingsFragmentBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found
    int id;
    // Any break skips the constructor call and falls through to the throw. The checks run from
    // infoText to toggleButtonTitle, so if scrollView and toggleButtonTitle are both absent, only
    // scrollView is reported.
    missingId: {
      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      // The assignment fixes the expected class. A view under this ID that is not a
      // ConstraintLayout causes a ClassCastException instead of a null result.
      ConstraintLayout toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toggleButtonSwitch;
      SwitchMaterial toggleButtonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSwitch == null) {
        break missingId;
      }

      id = R.id.toggleButtonTitle;
      TextView toggleButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found. A root that is not a CoordinatorLayout
      // throws a ClassCastException here.
      return new TrackingSettingsFragmentBinding((CoordinatorLayout) rootView, infoText, scrollView,
          toggleButton, toggleButtonSwitch, toggleButtonTitle);
    }
    // Turns the numeric ID into its resource name for the message. Callers never receive a partly
    // filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
