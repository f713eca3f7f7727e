/*
 * Binds the collage bottom sheet layout: a FrameLayout root holding two nested settings panels,
 * each wrapped in its own binding. inflate builds the view tree and delegates to bind. bind looks
 * up both children and fails fast if either is absent.
 */
package de.sellato.myposterapp.feature.collage.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class CollageBottomSheetBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * Child bindings are built by bind from the child views, not from a fresh inflation.
   */
  public final CollageFillSettingsBinding fillSettingsContainer;

  public final CollageLayoutsBinding layoutsContainer;

  public CollageBottomSheetBinding(FrameLayout rootView,
      CollageFillSettingsBinding fillSettingsContainer,
      CollageLayoutsBinding layoutsContainer) {
    this.rootView = rootView;
    this.fillSettingsContainer = fillSettingsContainer;
    this.layoutsContainer = layoutsContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and added afterwards. Passing attachToParent true
   * with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static CollageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break the message names the first missing
    // view. fillSettingsContainer is bound before layoutsContainer is even searched.
    missingId: {
      id = R.id.fillSettingsContainer;
      View fillSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fillSettingsContainer == null) {
        break missingId;
      }
      CollageFillSettingsBinding binding_fillSettingsContainer = CollageFillSettingsBinding.bind(fillSettingsContainer);
      id = R.id.layoutsContainer;
      View layoutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutsContainer == null) {
        break missingId;
      }
      CollageLayoutsBinding binding_layoutsContainer = CollageLayoutsBinding.bind(layoutsContainer);

      // The cast throws ClassCastException if the given root view is not a FrameLayout.
      return new CollageBottomSheetBinding((FrameLayout) rootView, binding_fillSettingsContainer, binding_layoutsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
