/*
 * Holds typed references to the calendar footer item's views under a LinearLayout root, set once
 * through the public constructor. Unlike the other bindings here, it has no inflate or bind
 * methods, so the caller must find each view itself and pass it in.
 */
package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class CalendarFooterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView calendarFacts;

  @NonNull
  public final TextView calendarPriceCurrent;

  @NonNull
  public final StrikeTextView calendarPriceOriginal;

  @NonNull
  public final TextView calendarType;

  @NonNull
  public final ExtendedFloatingActionButton previewButton;

  @NonNull
  public final TextView saveToAccountInfo;

  @NonNull
  public final TextView saveToAccountTimestamp;

  @NonNull
  public final TextView shippingPriceLabel;

  @NonNull
  public final TextView vatLabel;

  public CalendarFooterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarFacts, @NonNull TextView calendarPriceCurrent,
      @NonNull StrikeTextView calendarPriceOriginal, @NonNull TextView calendarType,
      @NonNull ExtendedFloatingActionButton previewButton, @NonNull TextView saveToAccountInfo,
      @NonNull TextView saveToAccountTimestamp, @NonNull View spacer,
      @NonNull TextView shippingPriceLabel, @NonNull TextView vatLabel) {
    this.rootView = rootView;
    this.calendarFacts = calendarFacts;
    this.calendarPriceCurrent = calendarPriceCurrent;
    this.calendarPriceOriginal = calendarPriceOriginal;
    this.calendarType = calendarType;
    this.previewButton = previewButton;
    this.saveToAccountInfo = saveToAccountInfo;
    this.saveToAccountTimestamp = saveToAccountTimestamp;
    this.shippingPriceLabel = shippingPriceLabel;
    this.vatLabel = vatLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
