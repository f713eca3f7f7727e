/*
 * Binds the photowall_item layout: a PhotowallView inside a FrameLayout container, plus a height
 * scale and a width scale, all under a ConstraintLayout root. Binding goes through inflate or
 * bind, and bind resolves the four child views by id before creating the instance.
 */
package de.sellato.myposterapp.feature.photowall.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.feature.photowall.PhotowallView;
import de.sellato.myposterapp.feature.photowall.ScaleView;

public final class PhotowallItemBinding implements ViewBinding {
  /**
   * Unlike the other fields' usual pattern, the root is public as well as returned by getRoot, so
   * callers can reach it either way.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScaleView heightScale;

  @NonNull
  public final PhotowallView photowallView;

  @NonNull
  public final FrameLayout photowallViewContainer;

  @NonNull
  public final ScaleView widthScale;

  /**
   * Public, so a binding can also be built directly from existing views. That path does no id
   * lookups, and whatever is passed becomes the bound views without checks.
   */
  public PhotowallItemBinding(@NonNull ConstraintLayout rootView, @NonNull ScaleView heightScale,
      @NonNull PhotowallView photowallView, @NonNull FrameLayout photowallViewContainer,
      @NonNull ScaleView widthScale) {
    this.rootView = rootView;
    this.heightScale = heightScale;
    this.photowallView = photowallView;
    this.photowallViewContainer = photowallViewContainer;
    this.widthScale = widthScale;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Marked final, so a subclass cannot change which view counts as the root.
    return rootView;
  }

  @NonNull
  public static PhotowallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotowallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.photowall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotowallItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id set to the missing view, so the error reports the
    // first missing one in the order heightScale, photowallView, photowallViewContainer,
    // widthScale.
    missingId: {
      id = R.id.heightScale;
      ScaleView heightScale = ViewBindings.findChildViewById(rootView, id);
      if (heightScale == null) {
        break missingId;
      }
      id = R.id.photowallView;
      PhotowallView photowallView = ViewBindings.findChildViewById(rootView, id);
      if (photowallView == null) {
        break missingId;
      }
      id = R.id.photowallViewContainer;
      FrameLayout photowallViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (photowallViewContainer == null) {
        break missingId;
      }
      id = R.id.widthScale;
      ScaleView widthScale = ViewBindings.findChildViewById(rootView, id);
      if (widthScale == null) {
        break missingId;
      }

      // Requires the item's top view to be a ConstraintLayout; another root class fails this cast.
      return new PhotowallItemBinding((ConstraintLayout) rootView, heightScale, photowallView, photowallViewContainer, widthScale);
    }
    // Builds the message from the resource name of the failing id, for example one ending in
    // ":id/widthScale" when only the width scale is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
