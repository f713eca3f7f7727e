/*
 * Binds a ConstraintLayout holding a SellatoPrimaryButton and a SellatoRecyclerView. inflate
 * creates R.layout.frames_fragment, attaches it to parent only on request and passes the root to
 * bind. bind finds the button first and the list second, and throws a NullPointerException naming
 * the first missing id.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class FramesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SellatoPrimaryButton confirmFrameButton;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  private FramesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoPrimaryButton confirmFrameButton,
      @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.confirmFrameButton = confirmFrameButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because parent.addView is called. The root
   * is added after inflation, not by the inflater.
   */
  @NonNull
  public static FramesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frames_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmFrameButton;
      // A view with this id that is not a SellatoPrimaryButton throws ClassCastException here
      // rather than breaking to the missing-id path.
      SellatoPrimaryButton confirmFrameButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmFrameButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FramesFragmentBinding((ConstraintLayout) rootView, confirmFrameButton,
          recyclerView);
    }
    // Example: if confirmFrameButton is found but recyclerView is not, id is R.id.recyclerView and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
