/*
 * Holds typed references to the views of the photowall_ar_configurate_fragment layout: a frames
 * list, small, medium and large size buttons and a rotate button, all under a ConstraintLayout
 * root. Callers either use an inflate overload, which always finishes in bind, or call bind on a
 * view they already inflated. bind looks up each of the five views by id and builds the instance
 * through the private constructor only when all of them are found, so every public field is
 * non-null once a binding exists.
 */
package de.sellato.myposterapp.feature.photowall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class PhotowallArConfigurateFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is how the ViewBinding contract exposes
   * the layout's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SellatoRecyclerView framesRecyclerView;

  @NonNull
  public final TextView largeSizeButton;

  @NonNull
  public final TextView mediumSizeButton;

  @NonNull
  public final FloatingActionButton rotateButton;

  @NonNull
  public final TextView smallSizeButton;

  private PhotowallArConfigurateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoRecyclerView framesRecyclerView, @NonNull TextView largeSizeButton,
      @NonNull TextView mediumSizeButton, @NonNull FloatingActionButton rotateButton,
      @NonNull TextView smallSizeButton) {
    this.rootView = rootView;
    this.framesRecyclerView = framesRecyclerView;
    this.largeSizeButton = largeSizeButton;
    this.mediumSizeButton = mediumSizeButton;
    this.rotateButton = rotateButton;
    this.smallSizeButton = smallSizeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotowallArConfigurateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot derive layout params from a container and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotowallArConfigurateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it without adding the view. Attaching happens separately below, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photowall_ar_configurate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotowallArConfigurateFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this labeled block while id still holds that
    // view's id. The first absent view in this sequence is therefore the one reported, even when
    // several are missing.
    missingId: {
      id = R.id.framesRecyclerView;
      SellatoRecyclerView framesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (framesRecyclerView == null) {
        break missingId;
      }

      id = R.id.largeSizeButton;
      TextView largeSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (largeSizeButton == null) {
        break missingId;
      }

      id = R.id.mediumSizeButton;
      TextView mediumSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumSizeButton == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      FloatingActionButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.smallSizeButton;
      TextView smallSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (smallSizeButton == null) {
        break missingId;
      }

      // The bound view must itself be a ConstraintLayout; any other root type fails this cast with
      // a ClassCastException.
      return new PhotowallArConfigurateFragmentBinding((ConstraintLayout) rootView,
          framesRecyclerView, largeSizeButton, mediumSizeButton, rotateButton, smallSizeButton);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, if only the rotate button is absent, the message ends in ":id/rotateButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
