package de.sellato.myposterapp.imageeditor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Views of the photobox bottom sheet. When ImageEditorFragmentBinding.bind builds it, rootView and
 * photoboxBottomSheet are the same ConstraintLayout instance, so changes through either field
 * affect one view.
 */
public final class ImageEditorPhotoboxBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyPhotoboxBackgroundToAllButton;

  @NonNull
  public final FloatingActionButton photoboxBackgroundTypeButton;

  @NonNull
  public final ConstraintLayout photoboxBottomSheet;

  @NonNull
  public final TextView photoboxHeadline;

  @NonNull
  public final SellatoRecyclerView photoboxRecyclerView;

  /**
   * Public, and stores the arguments as given with no null checks. The NonNull annotations are
   * only hints to callers.
   */
  public ImageEditorPhotoboxBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applyPhotoboxBackgroundToAllButton,
      @NonNull FloatingActionButton photoboxBackgroundTypeButton,
      @NonNull ConstraintLayout photoboxBottomSheet, @NonNull TextView photoboxHeadline,
      @NonNull SellatoRecyclerView photoboxRecyclerView) {
    this.rootView = rootView;
    this.applyPhotoboxBackgroundToAllButton = applyPhotoboxBackgroundToAllButton;
    this.photoboxBackgroundTypeButton = photoboxBackgroundTypeButton;
    this.photoboxBottomSheet = photoboxBottomSheet;
    this.photoboxHeadline = photoboxHeadline;
    this.photoboxRecyclerView = photoboxRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
