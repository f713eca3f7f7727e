/*
 * Exposes the format selector layout through typed fields: the ConstraintLayout root, an
 * ImageButton, a title TextView and a SellatoRecyclerView. formatSelector is not looked up; it is
 * the root itself, so it and rootView refer to the same view. inflate builds
 * R.layout.configurator_format_selector and hands it to bind. bind fails with a
 * NullPointerException naming the first missing child.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ConfiguratorFormatSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton formatDoneButton;

  @NonNull
  public final SellatoRecyclerView formatRecyclerView;

  @NonNull
  public final ConstraintLayout formatSelector;

  @NonNull
  public final TextView formatTitle;

  /**
   * Parameters are not in field order: the button and title come first, then the root, the
   * selector and the recycler view; bind passes the same root object for both rootView and
   * formatSelector.
   */
  public ConfiguratorFormatSelectorBinding(@NonNull ImageButton formatDoneButton,
      @NonNull TextView formatTitle, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout formatSelector, @NonNull SellatoRecyclerView formatRecyclerView) {
    this.rootView = rootView;
    this.formatDoneButton = formatDoneButton;
    this.formatRecyclerView = formatRecyclerView;
    this.formatSelector = formatSelector;
    this.formatTitle = formatTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorFormatSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorFormatSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout parameters; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.configurator_format_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorFormatSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formatDoneButton;
      ImageButton formatDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (formatDoneButton == null) {
        break missingId;
      }
      id = R.id.formatTitle;
      TextView formatTitle = ViewBindings.findChildViewById(rootView, id);
      if (formatTitle == null) {
        break missingId;
      }
      // The root doubles as formatSelector; this cast runs before the recycler view lookup, so a
      // root of another type throws ClassCastException even if that child is also missing.
      ConstraintLayout formatSelector = (ConstraintLayout) rootView;
      id = R.id.formatRecyclerView;
      SellatoRecyclerView formatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formatRecyclerView == null) {
        break missingId;
      }

      return new ConfiguratorFormatSelectorBinding(formatDoneButton, formatTitle, (ConstraintLayout) rootView, formatSelector, formatRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
