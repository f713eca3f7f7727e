/*
 * Wraps the views of the collapsing_section layout. inflate creates the layout and hands its root
 * to bind. bind looks up contentContainer, section and toggleArrow under that root and fails with
 * the name of the first one it cannot find.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CollapsingSectionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout section;

  @NonNull
  public final ImageButton toggleArrow;

  public CollapsingSectionBinding(@NonNull View rootView, @NonNull FrameLayout contentContainer,
      @NonNull FrameLayout section, @NonNull ImageButton toggleArrow) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.section = section;
    this.toggleArrow = toggleArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent still supplies layout parameters, then
    // attaches by hand. With attachToParent true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.collapsing_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingSectionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of the labeled block
    // leaves it naming the missing view. If section is absent, for example, id still holds
    // R.id.section and the message names it.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.section;
      FrameLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      id = R.id.toggleArrow;
      ImageButton toggleArrow = ViewBindings.findChildViewById(rootView, id);
      if (toggleArrow == null) {
        break missingId;
      }

      return new CollapsingSectionBinding((View) rootView, contentContainer, section, toggleArrow);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
