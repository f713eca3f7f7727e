/*
 * Holds typed references to the image mode section: a LinearLayout root and seven required
 * children, including a ConstraintLayout, a nested LinearLayout, a MaterialButton and a
 * SellatoRecyclerView. inflate builds R.layout.configurator_image_mode and passes it to bind, and
 * ConfiguratorMainBinding calls bind directly on its imageModeContainer child. bind resolves the
 * children in a fixed order and throws a NullPointerException naming the first ID it does not
 * find.
 */
package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ConfiguratorImageModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout imageFormatButton;

  @NonNull
  public final TextView imageFormatLabel;

  @NonNull
  public final TextView imageFormatSelection;

  @NonNull
  public final MaterialButton materialInfoDialogButton;

  /**
   * A LinearLayout found beneath the LinearLayout root; only its ID distinguishes it in bind.
   */
  @NonNull
  public final LinearLayout optionContainer;

  /**
   * The project's SellatoRecyclerView type; the implicit cast in bind throws ClassCastException
   * for any other view class under this ID.
   */
  @NonNull
  public final SellatoRecyclerView optionRecyclerView;

  @NonNull
  public final TextView optionSelectorTitle;

  /**
   * Arguments are stored unchanged, and bind passes them in declaration order.
   */
  public ConfiguratorImageModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout imageFormatButton, @NonNull TextView imageFormatLabel,
      @NonNull TextView imageFormatSelection, @NonNull MaterialButton materialInfoDialogButton,
      @NonNull LinearLayout optionContainer, @NonNull SellatoRecyclerView optionRecyclerView,
      @NonNull TextView optionSelectorTitle) {
    this.rootView = rootView;
    this.imageFormatButton = imageFormatButton;
    this.imageFormatLabel = imageFormatLabel;
    this.imageFormatSelection = imageFormatSelection;
    this.materialInfoDialogButton = materialInfoDialogButton;
    this.optionContainer = optionContainer;
    this.optionRecyclerView = optionRecyclerView;
    this.optionSelectorTitle = optionSelectorTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorImageModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorImageModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout parameters; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.configurator_image_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorImageModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides the message: if imageFormatButton is found but both
      // materialInfoDialogButton and optionSelectorTitle are missing, materialInfoDialogButton is
      // reported.
      id = R.id.imageFormatButton;
      ConstraintLayout imageFormatButton = ViewBindings.findChildViewById(rootView, id);
      if (imageFormatButton == null) {
        break missingId;
      }
      id = R.id.imageFormatLabel;
      TextView imageFormatLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageFormatLabel == null) {
        break missingId;
      }
      id = R.id.imageFormatSelection;
      TextView imageFormatSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageFormatSelection == null) {
        break missingId;
      }
      id = R.id.materialInfoDialogButton;
      MaterialButton materialInfoDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (materialInfoDialogButton == null) {
        break missingId;
      }
      id = R.id.optionContainer;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }
      id = R.id.optionRecyclerView;
      SellatoRecyclerView optionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionRecyclerView == null) {
        break missingId;
      }
      id = R.id.optionSelectorTitle;
      TextView optionSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectorTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new ConfiguratorImageModeBinding((LinearLayout) rootView, imageFormatButton, imageFormatLabel, imageFormatSelection, materialInfoDialogButton, optionContainer, optionRecyclerView, optionSelectorTitle);
    }
    // getResourceName gives a name of the form package:id/entry for the ID that was missing, so
    // the message ends in something like id/optionContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
