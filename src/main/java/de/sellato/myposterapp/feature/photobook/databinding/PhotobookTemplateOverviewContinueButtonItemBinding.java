/*
 * Binds a small layout whose FrameLayout root wraps a single SellatoPrimaryButton used as a
 * continue button. inflate inflates the layout and passes it to bind, which finds the button or
 * throws an exception naming its id.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class PhotobookTemplateOverviewContinueButtonItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SellatoPrimaryButton continueButton;

  /**
   * Public, so it can be called directly, skipping the lookup in bind.
   */
  public PhotobookTemplateOverviewContinueButtonItemBinding(@NonNull FrameLayout rootView,
      @NonNull SellatoPrimaryButton continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookTemplateOverviewContinueButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTemplateOverviewContinueButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached in the next step only if
    // requested.
    View root = inflater.inflate(R.layout.photobook_template_overview_continue_button_item, parent, false);
    // A null parent together with attachToParent set to true makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookTemplateOverviewContinueButtonItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block is left only when continueButton is missing, so id always
    // names it in that case.
    missingId: {
      id = R.id.continueButton;
      SellatoPrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new PhotobookTemplateOverviewContinueButtonItemBinding((FrameLayout) rootView, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
