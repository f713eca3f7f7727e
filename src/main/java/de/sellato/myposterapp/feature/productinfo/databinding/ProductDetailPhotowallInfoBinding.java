package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Keeps the views of the photowall info layout. All fields are final and marked non-null, so any
 * missing view has to be caught before this constructor runs, not later.
 */
public final class ProductDetailPhotowallInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton photowallFrameInfoButton;

  /**
   * A ConstraintLayout Group draws nothing itself. It changes the visibility of all the views it
   * references together.
   */
  @NonNull
  public final Group photowallFrameInfoGroup;

  @NonNull
  public final TextView photowallFrameInfoHeadline;

  @NonNull
  public final TextView photowallFrameInfoText;

  @NonNull
  public final TableLayout photowallFrameTypeTable;

  @NonNull
  public final TextView photowallGeneralInfoHeadline;

  @NonNull
  public final TextView photowallGeneralInfoText;

  /**
   * Four parameters are TextViews, so swapping any two of them compiles and binds the wrong view.
   * Pass them in exactly the declared order.
   */
  public ProductDetailPhotowallInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton photowallFrameInfoButton,
      @NonNull Group photowallFrameInfoGroup, @NonNull TextView photowallFrameInfoHeadline,
      @NonNull TextView photowallFrameInfoText, @NonNull TableLayout photowallFrameTypeTable,
      @NonNull TextView photowallGeneralInfoHeadline, @NonNull TextView photowallGeneralInfoText) {
    this.rootView = rootView;
    this.photowallFrameInfoButton = photowallFrameInfoButton;
    this.photowallFrameInfoGroup = photowallFrameInfoGroup;
    this.photowallFrameInfoHeadline = photowallFrameInfoHeadline;
    this.photowallFrameInfoText = photowallFrameInfoText;
    this.photowallFrameTypeTable = photowallFrameTypeTable;
    this.photowallGeneralInfoHeadline = photowallGeneralInfoHeadline;
    this.photowallGeneralInfoText = photowallGeneralInfoText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
