package de.sellato.myposterapp.feature.collage.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Binds the fill-settings panel: the background colour list, the inner and outer margin seek bars,
 * and the link-space button with its container.
 */
public final class CollageFillSettingsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SellatoRecyclerView backgroundColorRecyclerView;

  public final SeekBar innerMarginSeekbar;

  public final FloatingActionButton linkSpaceButton;

  public final FrameLayout linkSpaceButtonContainer;

  public final SeekBar outerMarginSeekbar;

  /**
   * The two SeekBar parameters are told apart only by position. Passing the outer bar before the
   * inner one compiles and swaps the two margin controls.
   */
  public CollageFillSettingsBinding(LinearLayout rootView,
      SellatoRecyclerView backgroundColorRecyclerView,
      SeekBar innerMarginSeekbar, FloatingActionButton linkSpaceButton,
      FrameLayout linkSpaceButtonContainer, SeekBar outerMarginSeekbar) {
    this.rootView = rootView;
    this.backgroundColorRecyclerView = backgroundColorRecyclerView;
    this.innerMarginSeekbar = innerMarginSeekbar;
    this.linkSpaceButton = linkSpaceButton;
    this.linkSpaceButtonContainer = linkSpaceButtonContainer;
    this.outerMarginSeekbar = outerMarginSeekbar;
  }

  /**
   * Returns the LinearLayout root, which is the view CollageBottomSheetBinding nests as its
   * fill-settings section.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
