package de.sellato.myposterapp.imageeditor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the remove bottom sheet. When ImageEditorFragmentBinding.bind builds it, rootView and
 * removeBottomSheet point at one LinearLayout.
 */
public final class ImageEditorRemoveBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmRemoveButton;

  @NonNull
  public final LinearLayout removeBottomSheet;

  @NonNull
  public final TextView removeHeadline;

  @NonNull
  public final TextView removeInfo;

  /**
   * Stores the references unchecked, so callers must supply non-null views.
   */
  public ImageEditorRemoveBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmRemoveButton, @NonNull LinearLayout removeBottomSheet,
      @NonNull TextView removeHeadline, @NonNull TextView removeInfo) {
    this.rootView = rootView;
    this.confirmRemoveButton = confirmRemoveButton;
    this.removeBottomSheet = removeBottomSheet;
    this.removeHeadline = removeHeadline;
    this.removeInfo = removeInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
