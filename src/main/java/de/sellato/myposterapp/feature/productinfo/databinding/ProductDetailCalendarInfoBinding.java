package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Holds the calendar info views. The caller supplies them, and nothing here looks them up or
 * checks them.
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailCalendarInfoBinding implements ViewBinding {
  public final TextView calendarDescription;

  public final View formatClickTarget;

  public final TextView formatInfo;

  public final TextView mountingInfo;

  public final SellatoRecyclerView mountingRecyclerView;

  public final View paperClickTarget;

  public final TextView paperInfo;

  // A ConstraintLayout Group. Visibility set on it applies to every view it references.
  public final Group refinementButtonGroup;

  public final View refinementClickTarget;

  public final TextView refinementInfo;

  public final TextView selectedFormat;

  public final TextView selectedPaper;

  public final TextView selectedRefinement;

  public final ConstraintLayout rootView;

  // Arguments are stored as given. A null passed in stays null in the public field, and getRoot()
  // returns the root typed only as View.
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
}
