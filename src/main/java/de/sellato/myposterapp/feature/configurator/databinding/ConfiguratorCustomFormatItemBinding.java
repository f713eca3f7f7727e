/*
 * Holds typed references to a custom format item layout: its ConstraintLayout root and three
 * TextView children. inflate builds the tree from R.layout.configurator_custom_format_item and
 * hands it to bind. bind resolves the three children by ID and throws a NullPointerException
 * naming the first one it cannot find.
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

public final class ConfiguratorCustomFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView customFormatInfo;

  @NonNull
  public final TextView customFormatLabel;

  @NonNull
  public final TextView price;

  public ConfiguratorCustomFormatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customFormatInfo, @NonNull TextView customFormatLabel,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.customFormatInfo = customFormatInfo;
    this.customFormatLabel = customFormatLabel;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorCustomFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorCustomFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent, if given, only supplies layout parameters; with attachToParent true
    // the following addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.configurator_custom_format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorCustomFormatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, so with both customFormatInfo and price missing the
      // message names customFormatInfo.
      id = R.id.customFormatInfo;
      TextView customFormatInfo = ViewBindings.findChildViewById(rootView, id);
      if (customFormatInfo == null) {
        break missingId;
      }
      id = R.id.customFormatLabel;
      TextView customFormatLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFormatLabel == null) {
        break missingId;
      }
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout; it
      // is reached only after all three children were found.
      return new ConfiguratorCustomFormatItemBinding((ConstraintLayout) rootView, customFormatInfo, customFormatLabel, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
