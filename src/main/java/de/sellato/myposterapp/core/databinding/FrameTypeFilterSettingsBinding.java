/*
 * Binds the frame type filter settings layout, whose root is a CollapsingSection. No children are
 * looked up, so bind only casts the root and the root is the single reference held. inflate turns
 * the layout resource into views and then calls bind.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.CollapsingSection;

public final class FrameTypeFilterSettingsBinding implements ViewBinding {
  @NonNull
  public final CollapsingSection rootView;

  public FrameTypeFilterSettingsBinding(@NonNull CollapsingSection rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTypeFilterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTypeFilterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; adding happens only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_type_filter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTypeFilterSettingsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a CollapsingSection; nothing else can
    // fail here.
    return new FrameTypeFilterSettingsBinding((CollapsingSection) rootView);
  }
}
