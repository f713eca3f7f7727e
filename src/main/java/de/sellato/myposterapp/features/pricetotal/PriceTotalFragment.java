/*
 * Shows a cart's price breakdown: products, shipping, an optional savings row, any voucher rows,
 * and the final total with a struck-through original total when discounted. onCreate injects the
 * strings. onCreateView binds views and sets the fixed row labels once. showCart then fills in
 * amounts and can be called repeatedly, because it removes old voucher rows first. Each fixed row
 * is a ViewGroup whose child 0 holds the label and child 1 the amount.
 */
package de.sellato.myposterapp.features.pricetotal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.localization.StringProvider;
import de.sellato.myposterapp.shared.data.remote.model.Cart;
import de.sellato.myposterapp.shared.data.remote.model.CartItem;
import de.sellato.myposterapp.shared.data.remote.model.PriceSummary;
import de.sellato.myposterapp.shared.util.PriceFormatter;
import de.sellato.myposterapp.shared.util.ViewUtils;
import de.sellato.myposterapp.shared.views.StrikeTextView;

import java.util.List;

import javax.inject.Inject;

public class PriceTotalFragment extends Fragment {

  @BindView(R.id.price_total_products)
  ViewGroup products;

  @BindView(R.id.price_total_voucher_container)
  ViewGroup voucherContainer;

  @BindView(R.id.price_total_shipping)
  ViewGroup shipping;

  @BindView(R.id.price_total_saved)
  ViewGroup saved;

  @BindView(R.id.price_total_sum_text)
  TextView sumText;

  @BindView(R.id.price_total_tax_text)
  TextView taxText;

  @BindView(R.id.price_total_strike)
  StrikeTextView strikeText;

  @BindView(R.id.price_total)
  TextView totalText;

  @Inject
  StringProvider strings;
  private Unbinder unbinder;

  public static PriceTotalFragment newInstance() {
    return new PriceTotalFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only StringProvider is injected. This must precede onCreateView, whose bindLabels reads
    // strings.
    PriceTotalInjector.builder()
      .appComponent(((SellatoApp) getActivity().getApplication()).getAppComponent())
      .build()
      .inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_price_total, container, false);
    unbinder = ButterKnife.bind(this, view);

    bindLabels();

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Writes to bound views, so it is only valid between onCreateView and onDestroyView.
   */
  public void showCart(@NonNull Cart cart) {
    List<CartItem> items = cart.getPriceItems();

    // Removing earlier voucher rows first keeps repeated calls from piling them up.
    clearVouchers();

    // The savings row stays hidden unless the cart holds an "order-saved" item.
    boolean isRebateVisible = false;

    for (int i = 0; i < items.size(); ++i) {
      CartItem item = items.get(i);

      // Three keys match exactly and vouchers match by substring, e.g. "voucher-x" becomes a
      // voucher row. Unknown keys are ignored. If a cart lacks products or shipping, that row
      // keeps the amount it showed before.
      if (item.getKey().equals("articles-price")) {
        showAmount(products, item.getAmount());
      } else if (item.getKey().equals("shipping-price")) {
        showAmount(shipping, item.getAmount());
      } else if (item.getKey().equals("order-saved")) {
        isRebateVisible = true;

        showAmount(saved, item.getAmount());
      } else if (item.getKey().contains("voucher")) {
        addVoucher(item.getAmount(), item.getKey());
      }
    }

    ViewUtils.setVisible(saved, isRebateVisible);

    PriceSummary summary = cart.getSummary();

    // The currency comes from the strings, not from the cart.
    String currency = strings.getCurrency();
    float price = summary.getTotal();
    float previousPrice = summary.getOriginalTotal();

    String totalString = PriceFormatter.format(price, currency);
    // The original total is shown only when the total is lower, e.g. total 40 with original 50
    // strikes 50. Otherwise the empty string clears any earlier strike text.
    String previousTotalString = price < previousPrice ?
      PriceFormatter.format(previousPrice, currency)
      : "";

    showTotals(totalString, previousTotalString);
  }

  private void showAmount(@NonNull ViewGroup row, float amount) {
    // Index 1 is the row's amount text, and index 0 its label, set in bindLabels.
    TextView priceTitle = ViewUtils.getTextChild(row, 1);
    String amountString = PriceFormatter.format(amount, strings.getCurrency());

    priceTitle.setText(amountString);
  }

  /**
   * The row label is looked up with the full item key as the code.
   */
  private void addVoucher(float amount, String code) {
    // The container is hidden by clearVouchers and becomes visible with the first voucher.
    voucherContainer.setVisibility(View.VISIBLE);

    View voucher = ViewUtils.inflateLabelValueRow(
      LayoutInflater.from(getContext()),
      voucherContainer,
      strings.getPriceLabel(code),
      PriceFormatter.format(amount, strings.getCurrency()));
    voucherContainer.addView(voucher);
  }

  private void clearVouchers() {
    voucherContainer.setVisibility(View.GONE);
    voucherContainer.removeAllViews();
  }

  private void showTotals(@NonNull String total, String strikeTotal) {
    totalText.setText(total);
    strikeText.setText(strikeTotal);
  }

  /**
   * Labels do not depend on the cart, so they are set once per view creation.
   */
  private void bindLabels() {
    TextView productTitle = ViewUtils.getTextChild(products, 0);
    productTitle.setText(strings.getPriceLabel("articles-price"));

    TextView shippingTitle = ViewUtils.getTextChild(shipping, 0);
    shippingTitle.setText(strings.getPriceLabel("shipping-price"));

    TextView rebateTitle = ViewUtils.getTextChild(saved, 0);
    rebateTitle.setText(strings.getPriceLabel("order-saved"));

    taxText.setText(strings.getFootnoteText("order.footnote"));
    sumText.setText(strings.getPriceTotalText("order.total"));
  }

}
