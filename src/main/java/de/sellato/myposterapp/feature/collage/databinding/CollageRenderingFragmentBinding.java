/*
 * Binds the collage_rendering_fragment layout, a LinearLayout root with a circular progress
 * indicator, its FrameLayout container, an ImageView and two TextViews. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, and hands the root to bind. bind
 * looks the five views up in field order and returns a binding only when all of them exist. The
 * first missing view ends bind with a NullPointerException that carries that view's resource name.
 */
package de.sellato.myposterapp.feature.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.R;

public final class CollageRenderingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView progressIndicator;

  @NonNull
  public final TextView renderInfoTextView;

  @NonNull
  public final TextView renderProgressTextView;

  /**
   * Private, so a binding exists only after bind has found all five views.
   */
  private CollageRenderingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull FrameLayout progressContainer, @NonNull ImageView progressIndicator,
      @NonNull TextView renderInfoTextView, @NonNull TextView renderProgressTextView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressIndicator = progressIndicator;
    this.renderInfoTextView = renderInfoTextView;
    this.renderProgressTextView = renderProgressTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageRenderingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageRenderingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_rendering_fragment, parent, false);
    // Inflation never attaches; the separate addView keeps the layout root as bind's argument and
    // needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageRenderingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out past the return to the throw, with id still set
    // to the view that was missing.
    missingId: {
      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ImageView progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.renderInfoTextView;
      TextView renderInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (renderInfoTextView == null) {
        break missingId;
      }

      id = R.id.renderProgressTextView;
      TextView renderProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (renderProgressTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CollageRenderingFragmentBinding((LinearLayout) rootView, progressBar,
          progressContainer, progressIndicator, renderInfoTextView, renderProgressTextView);
    }
    // getResourceName yields the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
