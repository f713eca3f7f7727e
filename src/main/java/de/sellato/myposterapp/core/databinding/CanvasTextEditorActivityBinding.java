package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.canvas.CanvasEditText;

/**
 * Holds the views of the canvas text editor screen, and all of them are required. There is no
 * inflate or bind here, so the caller builds it and must supply every view.
 */
public final class CanvasTextEditorActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CanvasEditText canvasTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ItalicTextView positionTextView;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Public, so no lookup or null check happens here. The given views are stored as passed.
   */
  public CanvasTextEditorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CanvasEditText canvasTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout navigationContainer,
      @NonNull ImageButton nextButton, @NonNull ItalicTextView positionTextView,
      @NonNull ImageButton previousButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.canvasTextView = canvasTextView;
    this.constraintLayout = constraintLayout;
    this.navigationContainer = navigationContainer;
    this.nextButton = nextButton;
    this.positionTextView = positionTextView;
    this.previousButton = previousButton;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout root typed as plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
