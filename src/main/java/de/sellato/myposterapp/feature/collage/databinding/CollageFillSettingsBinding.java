/*
 * Binds the collage fill settings panel: a LinearLayout root with a background colour list, inner
 * and outer margin seekbars, linkSpaceButton and linkSpaceButtonContainer. Unlike the sibling
 * bindings, getRoot returns the LinearLayout type, so callers get the concrete root without a
 * cast. bind looks up five children in order and throws on the first that is missing.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class CollageFillSettingsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SellatoRecyclerView backgroundColorRecyclerView;

  public final SeekBar innerMarginSeekbar;

  public final FloatingActionButton linkSpaceButton;

  /**
   * A distinct view from linkSpaceButton; both are required and each is looked up by its own id.
   */
  public final FrameLayout linkSpaceButtonContainer;

  public final SeekBar outerMarginSeekbar;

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
   * Covariant override of ViewBinding.getRoot, which declares View. Narrowing the return type to
   * LinearLayout is allowed because LinearLayout is a View.
   */
  @Override
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageFillSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When reached through CollageBottomSheetBinding, this path is skipped; that class binds an
   * already inflated child through bind instead.
   */
  @NonNull
  public static CollageFillSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_fill_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageFillSettingsBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById is generic, so each assignment casts to the declared type. A view with the
    // right id but another class throws ClassCastException rather than taking the missing-view
    // path.
    missingId: {
      id = R.id.backgroundColorRecyclerView;
      SellatoRecyclerView backgroundColorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorRecyclerView == null) {
        break missingId;
      }
      id = R.id.innerMarginSeekbar;
      SeekBar innerMarginSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (innerMarginSeekbar == null) {
        break missingId;
      }
      id = R.id.linkSpaceButton;
      FloatingActionButton linkSpaceButton = ViewBindings.findChildViewById(rootView, id);
      if (linkSpaceButton == null) {
        break missingId;
      }
      id = R.id.linkSpaceButtonContainer;
      FrameLayout linkSpaceButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkSpaceButtonContainer == null) {
        break missingId;
      }
      id = R.id.outerMarginSeekbar;
      SeekBar outerMarginSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (outerMarginSeekbar == null) {
        break missingId;
      }

      return new CollageFillSettingsBinding((LinearLayout) rootView, backgroundColorRecyclerView, innerMarginSeekbar, linkSpaceButton, linkSpaceButtonContainer, outerMarginSeekbar);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable. For
    // example, a missing outerMarginSeekbar yields a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
