/*
 * Binds the product_detail_calendar_info layout, a ConstraintLayout root, to thirteen child views:
 * eight TextViews, three fields typed only as View, one SellatoRecyclerView and one
 * ConstraintLayout Group. Both inflate overloads end in bind, which resolves every ID in a fixed
 * alphabetical-by-field order. bind throws a NullPointerException naming the first ID that is not
 * found. The instance holds only these final references and does no work after construction.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailCalendarInfoBinding implements ViewBinding {
  public final TextView calendarDescription;

  // Typed as plain View, so whatever view class the layout uses for this ID is accepted, and
  // callers get only View methods on it. The same applies to paperClickTarget and
  // refinementClickTarget.
  public final View formatClickTarget;

  public final TextView formatInfo;

  public final TextView mountingInfo;

  public final SellatoRecyclerView mountingRecyclerView;

  public final View paperClickTarget;

  public final TextView paperInfo;

  // A Group is a ConstraintLayout helper that refers to other views by ID. It is still a view
  // under the root, and bind requires it like any other child.
  public final Group refinementButtonGroup;

  public final View refinementClickTarget;

  public final TextView refinementInfo;

  public final TextView selectedFormat;

  public final TextView selectedPaper;

  public final TextView selectedRefinement;

  // Public and typed as ConstraintLayout, but getRoot returns it only as View.
  public final ConstraintLayout rootView;

  // The constructor is public, so callers can pass views that bind never checked, including null.
  public ProductDetailCalendarInfoBinding(
      ConstraintLayout rootView,
      TextView calendarDescription,
      View formatClickTarget,
      TextView formatInfo,
      TextView mountingInfo,
      SellatoRecyclerView mountingRecyclerView,
      View paperClickTarget,
      TextView paperInfo,
      Group refinementButtonGroup,
      View refinementClickTarget,
      TextView refinementInfo,
      TextView selectedFormat,
      TextView selectedPaper,
      TextView selectedRefinement
  ) {
    this.rootView = rootView;
    this.calendarDescription = calendarDescription;
    this.formatClickTarget = formatClickTarget;
    this.formatInfo = formatInfo;
    this.mountingInfo = mountingInfo;
    this.mountingRecyclerView = mountingRecyclerView;
    this.paperClickTarget = paperClickTarget;
    this.paperInfo = paperInfo;
    this.refinementButtonGroup = refinementButtonGroup;
    this.refinementClickTarget = refinementClickTarget;
    this.refinementInfo = refinementInfo;
    this.selectedFormat = selectedFormat;
    this.selectedPaper = selectedPaper;
    this.selectedRefinement = selectedRefinement;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailCalendarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailCalendarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true requires a non-null parent, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.product_detail_calendar_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailCalendarInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarDescription;
      TextView calendarDescription = ViewBindings.findChildViewById(rootView, id);
      if (calendarDescription == null) {
        break missingId;
      }

      id = R.id.formatClickTarget;
      View formatClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (formatClickTarget == null) {
        break missingId;
      }

      id = R.id.formatInfo;
      TextView formatInfo = ViewBindings.findChildViewById(rootView, id);
      if (formatInfo == null) {
        break missingId;
      }

      id = R.id.mountingInfo;
      TextView mountingInfo = ViewBindings.findChildViewById(rootView, id);
      if (mountingInfo == null) {
        break missingId;
      }

      id = R.id.mountingRecyclerView;
      SellatoRecyclerView mountingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mountingRecyclerView == null) {
        break missingId;
      }

      id = R.id.paperClickTarget;
      View paperClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (paperClickTarget == null) {
        break missingId;
      }

      id = R.id.paperInfo;
      TextView paperInfo = ViewBindings.findChildViewById(rootView, id);
      if (paperInfo == null) {
        break missingId;
      }

      // The Group is checked exactly like the visible children, so a layout that lacks it fails
      // here. In that case, the refinement views after it are never searched.
      id = R.id.refinementButtonGroup;
      Group refinementButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (refinementButtonGroup == null) {
        break missingId;
      }

      id = R.id.refinementClickTarget;
      View refinementClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (refinementClickTarget == null) {
        break missingId;
      }

      id = R.id.refinementInfo;
      TextView refinementInfo = ViewBindings.findChildViewById(rootView, id);
      if (refinementInfo == null) {
        break missingId;
      }

      id = R.id.selectedFormat;
      TextView selectedFormat = ViewBindings.findChildViewById(rootView, id);
      if (selectedFormat == null) {
        break missingId;
      }

      id = R.id.selectedPaper;
      TextView selectedPaper = ViewBindings.findChildViewById(rootView, id);
      if (selectedPaper == null) {
        break missingId;
      }

      id = R.id.selectedRefinement;
      TextView selectedRefinement = ViewBindings.findChildViewById(rootView, id);
      if (selectedRefinement == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups; the ConstraintLayout cast here is the first point
      // where the root's type matters.
      return new ProductDetailCalendarInfoBinding((ConstraintLayout) rootView, calendarDescription, formatClickTarget, formatInfo, mountingInfo, mountingRecyclerView, paperClickTarget, paperInfo, refinementButtonGroup, refinementClickTarget, refinementInfo, selectedFormat, selectedPaper, selectedRefinement);
    }
    // For example, if selectedPaper is absent, every earlier check succeeded, id holds
    // R.id.selectedPaper, and selectedRefinement is never looked up. The message then ends with
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
