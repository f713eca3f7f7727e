/*
 * Binds the image provider permission screen: a connect button, a logo image and two text views,
 * title and permissionInfo, inside a ConstraintLayout root. inflate builds the view tree and
 * passes its root to bind. bind finds the four children by id in a fixed order and either returns
 * a fully populated binding or throws naming the first absent view.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;

/** A view binding for the "image_provider_permission_fragment.xml" layout resource. */
public final class ImageProviderPermissionFragmentBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialButton connectButton;

  @NonNull public final ImageView logo;

  @NonNull public final TextView permissionInfo;

  @NonNull public final TextView title;

  /**
   * Private, so bind is the only way to obtain an instance with all four views resolved.
   */
  private ImageProviderPermissionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton connectButton, @NonNull ImageView logo,
      @NonNull TextView permissionInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.logo = logo;
    this.permissionInfo = permissionInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageProviderPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageProviderPermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_provider_permission_fragment, parent, false);
    // attachToParent requires a non-null parent, which receives the root only after inflation has
    // finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageProviderPermissionFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Lookups run connectButton, logo, permissionInfo, title; if only title is missing, three
    // succeed and id is R.id.title when the block is left.
    missingId: {
      id = R.id.connectButton;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.permissionInfo;
      TextView permissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // permissionInfo and title are both TextViews, so their argument order must match the
      // constructor's, or they would be bound to the wrong fields without a compile error.
      return new ImageProviderPermissionFragmentBinding((ConstraintLayout) rootView, connectButton,
          logo, permissionInfo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
