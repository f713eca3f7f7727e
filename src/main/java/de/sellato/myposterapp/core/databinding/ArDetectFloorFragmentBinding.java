/*
 * Binds a floor-detection screen in a ConstraintLayout made of a CutoutBackgroundView, an
 * ArDetectFloorView and two TextViews, info and warning. inflate builds
 * R.layout.ar_detect_floor_fragment without attaching it, adds it to the given parent only if
 * asked, and hands the root to bind. bind resolves the four ids in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ar.ArDetectFloorView;
import de.sellato.myposterapp.core.ui.view.CutoutBackgroundView;

public final class ArDetectFloorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cutoutBackground and detectFloorView are custom view types. A view with the right id but
   * another class fails with a ClassCastException during lookup, not with the missing-id message.
   */
  @NonNull
  public final CutoutBackgroundView cutoutBackground;

  @NonNull
  public final ArDetectFloorView detectFloorView;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView warning;

  private ArDetectFloorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CutoutBackgroundView cutoutBackground, @NonNull ArDetectFloorView detectFloorView,
      @NonNull TextView info, @NonNull TextView warning) {
    this.rootView = rootView;
    this.cutoutBackground = cutoutBackground;
    this.detectFloorView = detectFloorView;
    this.info = info;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for an inflate with no parent that attaches nothing.
   */
  @NonNull
  public static ArDetectFloorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArDetectFloorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ar_detect_floor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArDetectFloorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cutoutBackground;
      CutoutBackgroundView cutoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (cutoutBackground == null) {
        break missingId;
      }

      id = R.id.detectFloorView;
      ArDetectFloorView detectFloorView = ViewBindings.findChildViewById(rootView, id);
      if (detectFloorView == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only once all four lookups have returned views. info and warning share the
      // TextView type, so the compiler does not check their argument order.
      return new ArDetectFloorFragmentBinding((ConstraintLayout) rootView, cutoutBackground,
          detectFloorView, info, warning);
    }
    // Example: with cutoutBackground and detectFloorView present but info missing, id is R.id.info
    // here and warning is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
