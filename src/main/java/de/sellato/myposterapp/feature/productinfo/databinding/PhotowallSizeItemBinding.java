/*
 * Binds the photowall_size_item layout, a ConstraintLayout root with format and name texts and a
 * current and an original price, the original being a StrikeTextView. inflate creates the tree and
 * forwards its root to bind. bind resolves the four ids in order and throws a NullPointerException
 * naming the first that is missing.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class PhotowallSizeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView format;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView priceCurrent;

  /**
   * A StrikeTextView rather than a TextView; a plain TextView under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final StrikeTextView priceOriginal;

  /**
   * Public and unchecked; only bind verifies that the views exist.
   */
  public PhotowallSizeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView format,
      @NonNull TextView name, @NonNull TextView priceCurrent,
      @NonNull StrikeTextView priceOriginal) {
    this.rootView = rootView;
    this.format = format;
    this.name = name;
    this.priceCurrent = priceCurrent;
    this.priceOriginal = priceOriginal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotowallSizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotowallSizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes the returned view the item root, which is attached afterwards only
    // on request; a null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.photowall_size_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotowallSizeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.format;
      TextView format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.priceCurrent;
      TextView priceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (priceCurrent == null) {
        break missingId;
      }
      // Checked last, so it is named only when the other three views were found.
      id = R.id.priceOriginal;
      StrikeTextView priceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (priceOriginal == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PhotowallSizeItemBinding((ConstraintLayout) rootView, format, name, priceCurrent, priceOriginal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
