/*
 * Holds the views of the photobook detail footer. These are a LinearLayout root with price,
 * shipping, VAT, facts, type and save-to-account texts, a preview button, and a nested add-page
 * button binding. There is no inflate or bind method, so the public constructor is the only way
 * in, and the caller must look up every view and pass it.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class PhotobookDetailFooterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding rather than a view. Its own getRoot gives the FrameLayout of the
   * add-page button, and its addPageButton field gives the inner row.
   */
  @NonNull
  public final PhotobookAddPageButtonBinding addPageButtonLayout;

  @NonNull
  public final TextView photobookFacts;

  @NonNull
  public final TextView photobookPriceCurrent;

  @NonNull
  public final StrikeTextView photobookPriceOriginal;

  @NonNull
  public final TextView photobookType;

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

  public PhotobookDetailFooterItemBinding(@NonNull LinearLayout rootView,
      @NonNull PhotobookAddPageButtonBinding addPageButtonLayout,
      @NonNull TextView photobookFacts, @NonNull TextView photobookPriceCurrent,
      @NonNull StrikeTextView photobookPriceOriginal, @NonNull TextView photobookType,
      @NonNull ExtendedFloatingActionButton previewButton, @NonNull TextView saveToAccountInfo,
      @NonNull TextView saveToAccountTimestamp, @NonNull View view,
      @NonNull TextView shippingPriceLabel, @NonNull TextView vatLabel) {
    this.rootView = rootView;
    this.addPageButtonLayout = addPageButtonLayout;
    this.photobookFacts = photobookFacts;
    this.photobookPriceCurrent = photobookPriceCurrent;
    this.photobookPriceOriginal = photobookPriceOriginal;
    this.photobookType = photobookType;
    this.previewButton = previewButton;
    this.saveToAccountInfo = saveToAccountInfo;
    this.saveToAccountTimestamp = saveToAccountTimestamp;
    this.shippingPriceLabel = shippingPriceLabel;
    this.vatLabel = vatLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
