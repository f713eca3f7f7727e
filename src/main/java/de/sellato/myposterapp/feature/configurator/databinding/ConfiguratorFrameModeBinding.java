/*
 * Gives typed access to the frame mode section of the configurator: a LinearLayout root plus
 * fourteen required children, made up of three ConstraintLayouts, seven TextViews, two
 * MaterialButtons, a TabLayout and a SellatoRecyclerView. inflate builds
 * R.layout.configurator_frame_mode and passes it to bind, and ConfiguratorMainBinding also calls
 * bind on a child of its own tree. bind looks up every child by ID in a fixed order and returns a
 * binding only when all are present.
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
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Every reference is final and assigned once; the binding performs no view work after
 * construction.
 */
public final class ConfiguratorFrameModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout frameFormatButton;

  @NonNull
  public final TextView frameFormatLabel;

  @NonNull
  public final TextView frameFormatSelection;

  /**
   * frameInfoDialogButton and framesOverviewButton are MaterialButtons; a view of another class
   * under either ID makes bind throw ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final MaterialButton frameInfoDialogButton;

  @NonNull
  public final TextView frameSelectorTitle;

  /**
   * A TabLayout separate from the one in ConfiguratorAppBarBinding; the two are found under
   * different IDs.
   */
  @NonNull
  public final TabLayout frameTabLayout;

  @NonNull
  public final SellatoRecyclerView frameTypeRecyclerView;

  @NonNull
  public final MaterialButton framesOverviewButton;

  @NonNull
  public final ConstraintLayout matButton;

  @NonNull
  public final TextView matLabel;

  @NonNull
  public final TextView matSelection;

  @NonNull
  public final ConstraintLayout optionButton;

  @NonNull
  public final TextView optionLabel;

  @NonNull
  public final TextView optionSelection;

  /**
   * Stores each argument as given; bind passes them in the same order the fields are declared.
   */
  public ConfiguratorFrameModeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout frameFormatButton, @NonNull TextView frameFormatLabel,
      @NonNull TextView frameFormatSelection, @NonNull MaterialButton frameInfoDialogButton,
      @NonNull TextView frameSelectorTitle, @NonNull TabLayout frameTabLayout,
      @NonNull SellatoRecyclerView frameTypeRecyclerView,
      @NonNull MaterialButton framesOverviewButton, @NonNull ConstraintLayout matButton,
      @NonNull TextView matLabel, @NonNull TextView matSelection,
      @NonNull ConstraintLayout optionButton, @NonNull TextView optionLabel,
      @NonNull TextView optionSelection) {
    this.rootView = rootView;
    this.frameFormatButton = frameFormatButton;
    this.frameFormatLabel = frameFormatLabel;
    this.frameFormatSelection = frameFormatSelection;
    this.frameInfoDialogButton = frameInfoDialogButton;
    this.frameSelectorTitle = frameSelectorTitle;
    this.frameTabLayout = frameTabLayout;
    this.frameTypeRecyclerView = frameTypeRecyclerView;
    this.framesOverviewButton = framesOverviewButton;
    this.matButton = matButton;
    this.matLabel = matLabel;
    this.matSelection = matSelection;
    this.optionButton = optionButton;
    this.optionLabel = optionLabel;
    this.optionSelection = optionSelection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfiguratorFrameModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means layout attributes on the layout's root element don't become
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfiguratorFrameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the inflated root; attaching happens
    // below only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.configurator_frame_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfiguratorFrameModeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails and the block is left, id names the
    // view that was missing.
    int id;
    missingId: {
      // Order matters for the message: with frameFormatButton present but matLabel and optionLabel
      // missing, matLabel is reported, because it is checked first and the block is left at once.
      id = R.id.frameFormatButton;
      ConstraintLayout frameFormatButton = ViewBindings.findChildViewById(rootView, id);
      if (frameFormatButton == null) {
        break missingId;
      }
      id = R.id.frameFormatLabel;
      TextView frameFormatLabel = ViewBindings.findChildViewById(rootView, id);
      if (frameFormatLabel == null) {
        break missingId;
      }
      id = R.id.frameFormatSelection;
      TextView frameFormatSelection = ViewBindings.findChildViewById(rootView, id);
      if (frameFormatSelection == null) {
        break missingId;
      }
      id = R.id.frameInfoDialogButton;
      MaterialButton frameInfoDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (frameInfoDialogButton == null) {
        break missingId;
      }
      id = R.id.frameSelectorTitle;
      TextView frameSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (frameSelectorTitle == null) {
        break missingId;
      }
      id = R.id.frameTabLayout;
      TabLayout frameTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameTabLayout == null) {
        break missingId;
      }
      id = R.id.frameTypeRecyclerView;
      SellatoRecyclerView frameTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (frameTypeRecyclerView == null) {
        break missingId;
      }
      id = R.id.framesOverviewButton;
      MaterialButton framesOverviewButton = ViewBindings.findChildViewById(rootView, id);
      if (framesOverviewButton == null) {
        break missingId;
      }
      id = R.id.matButton;
      ConstraintLayout matButton = ViewBindings.findChildViewById(rootView, id);
      if (matButton == null) {
        break missingId;
      }
      id = R.id.matLabel;
      TextView matLabel = ViewBindings.findChildViewById(rootView, id);
      if (matLabel == null) {
        break missingId;
      }
      id = R.id.matSelection;
      TextView matSelection = ViewBindings.findChildViewById(rootView, id);
      if (matSelection == null) {
        break missingId;
      }
      id = R.id.optionButton;
      ConstraintLayout optionButton = ViewBindings.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }
      id = R.id.optionLabel;
      TextView optionLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionLabel == null) {
        break missingId;
      }
      id = R.id.optionSelection;
      TextView optionSelection = ViewBindings.findChildViewById(rootView, id);
      if (optionSelection == null) {
        break missingId;
      }

      // Reached only when all fourteen children were found; the root cast then throws
      // ClassCastException if the root is not a LinearLayout.
      return new ConfiguratorFrameModeBinding((LinearLayout) rootView, frameFormatButton, frameFormatLabel, frameFormatSelection, frameInfoDialogButton, frameSelectorTitle, frameTabLayout, frameTypeRecyclerView, framesOverviewButton, matButton, matLabel, matSelection, optionButton, optionLabel, optionSelection);
    }
    // When bound as part of ConfiguratorMainBinding, this exception leaves that outer bind as
    // well, so the message names an ID inside the frame mode section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
