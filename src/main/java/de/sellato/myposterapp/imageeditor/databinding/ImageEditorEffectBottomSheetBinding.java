/*
 * Wraps the inflated effect bottom sheet layout and exposes its root LinearLayout, headline
 * TextView and SellatoRecyclerView as typed fields. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id and fails with a message naming the first one it cannot
 * find.
 */
package de.sellato.myposterapp.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ImageEditorEffectBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout imageEffectBottomSheet;

  @NonNull
  public final TextView imageEffectHeadline;

  @NonNull
  public final SellatoRecyclerView imageEffectRecyclerView;

  public ImageEditorEffectBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imageEffectBottomSheet, @NonNull TextView imageEffectHeadline,
      @NonNull SellatoRecyclerView imageEffectRecyclerView) {
    this.rootView = rootView;
    this.imageEffectBottomSheet = imageEffectBottomSheet;
    this.imageEffectHeadline = imageEffectHeadline;
    this.imageEffectRecyclerView = imageEffectRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditorEffectBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditorEffectBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root can take layout parameters from
    // it, and attaching is done separately below. Passing true for attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.image_editor_effect_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditorEffectBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the missing view, which
    // the code after the block turns into a resource name.
    missingId: {
      // The root itself is the bottom sheet. A root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout imageEffectBottomSheet = (LinearLayout) rootView;
      id = R.id.imageEffectHeadline;
      TextView imageEffectHeadline = ViewBindings.findChildViewById(rootView, id);
      if (imageEffectHeadline == null) {
        break missingId;
      }
      id = R.id.imageEffectRecyclerView;
      SellatoRecyclerView imageEffectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageEffectRecyclerView == null) {
        break missingId;
      }

      return new ImageEditorEffectBottomSheetBinding((LinearLayout) rootView, imageEffectBottomSheet, imageEffectHeadline, imageEffectRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
