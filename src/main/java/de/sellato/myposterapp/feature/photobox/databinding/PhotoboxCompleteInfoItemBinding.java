/*
 * Binds the complete-info list item, a LinearLayout wrapping one text view, to typed fields;
 * inflate creates the view and bind checks that the text child exists.
 */
package de.sellato.myposterapp.feature.photobox.databinding;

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

public final class PhotoboxCompleteInfoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView completeInfo;

  public PhotoboxCompleteInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeInfo) {
    this.rootView = rootView;
    this.completeInfo = completeInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoboxCompleteInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxCompleteInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; when attachToParent is true the
    // parent must be non-null, since the view is added to it by hand.
    View root = inflater.inflate(R.layout.photobox_complete_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoboxCompleteInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child the labeled block has one exit: if completeInfo is missing, id
    // still holds its id for the message below.
    missingId: {
      id = R.id.completeInfo;
      TextView completeInfo = ViewBindings.findChildViewById(rootView, id);
      if (completeInfo == null) {
        break missingId;
      }

      return new PhotoboxCompleteInfoItemBinding((LinearLayout) rootView, completeInfo);
    }
    // getResourceName yields the full package:id/name form, so the message names the missing view
    // rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
