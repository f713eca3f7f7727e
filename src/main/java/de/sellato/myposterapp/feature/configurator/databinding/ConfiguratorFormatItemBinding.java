/*
 * Binds the format item layout to typed fields: the ConstraintLayout root, two TextViews and a
 * StrikeTextView. inflate produces the tree from R.layout.configurator_format_item and forwards it
 * to bind. bind looks each child up by ID and either returns a complete binding or throws a
 * NullPointerException with the name of the missing ID.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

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

public final class ConfiguratorFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView priceCurrent;

  /**
   * Unlike the other two children this is the project's StrikeTextView; a plain TextView under
   * this ID would make bind throw ClassCastException.
   */
  @NonNull
  public final StrikeTextView priceOriginal;

  public ConfiguratorFormatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView priceCurrent, @NonNull StrikeTextView priceOriginal) {
    this.rootView = rootView;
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
  public static ConfiguratorFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.configurator_format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorFormatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      id = R.id.priceOriginal;
      StrikeTextView priceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (priceOriginal == null) {
        break missingId;
      }

      return new ConfiguratorFormatItemBinding((ConstraintLayout) rootView, name, priceCurrent, priceOriginal);
    }
    // id still holds the last ID tried, for example R.id.priceCurrent if name was found but
    // priceCurrent was not, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
