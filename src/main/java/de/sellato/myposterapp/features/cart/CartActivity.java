/*
 * Runs the cart screen as the passive view of CartPresenter: the presenter pushes products,
 * accessories, prices, shipping, voucher and newsletter state in through the CartView methods, and
 * the activity sends taps, swipes and sub-screen results back to it. onCreate must bind the views
 * first, then inject the dependencies, and only then set up the lists, texts and price fragment,
 * because each later step uses fields filled by the earlier ones. Each navigation method removes
 * the click handlers before starting another screen, and onResume puts them back. The selected
 * accessories or shipping option return through onActivityResult and go to the presenter. The
 * snackbar, the checkout fade animator and the price fragment are the state kept between these
 * calls.
 */
package de.sellato.myposterapp.features.cart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.accessories.AccessoriesActivity;
import de.sellato.myposterapp.features.cart.swipe.SwipeCallback;
import de.sellato.myposterapp.features.checkout.CheckoutActivity;
import de.sellato.myposterapp.features.configurator.ConfiguratorActivity.ConfiguratorBuilder;
import de.sellato.myposterapp.features.pricetotal.PriceTotalFragment;
import de.sellato.myposterapp.features.shipping.ShippingActivity;
import de.sellato.myposterapp.features.vouchers.VouchersActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.AppComponent;
import de.sellato.myposterapp.shared.data.DialogFactory;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.data.cart.CartManager;
import de.sellato.myposterapp.shared.decoration.ItemSpacingDecoration;
import de.sellato.myposterapp.shared.model.Accessory;
import de.sellato.myposterapp.shared.model.AccessoryItem;
import de.sellato.myposterapp.shared.model.CartItem;
import de.sellato.myposterapp.shared.model.CartProduct;
import de.sellato.myposterapp.shared.model.CartSummary;
import de.sellato.myposterapp.shared.model.api.response.Cart;
import de.sellato.myposterapp.shared.model.api.response.ShippingOption;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ActivityUtils;
import de.sellato.myposterapp.shared.util.PriceFormatter;
import de.sellato.myposterapp.shared.util.ViewUtils;
import de.sellato.myposterapp.shared.util.animation.HideOnAnimationEnd;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseActivity implements CartView {

    /**
     * Request codes tell onActivityResult which sub-screen a result came from, so the four values
     * must stay distinct.
     */
    private static final int REQUEST_CODE_ADD_ACCESSORIES = 0;
    private static final int REQUEST_CODE_ADD_SHIPPING = 1;
    private static final int REQUEST_CODE_ADD_VOUCHER = 2;
    private static final int REQUEST_CODE_ADD_CONFIGURATOR = 3;

    /**
     * Explicit intent with no extras; the screen gets the cart from its injected collaborators,
     * not from the caller.
     */
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, CartActivity.class);
    }

    /**
     * Set by inject in onCreate and null before it. accessSource supplies the cart summary read in
     * onResume, and loader holds the loading flag that showLoading sets.
     */
    @Inject
    AppComponent accessSource;
    @Inject
    CartManager loader;
    @Inject
    CartPresenter presenter;
    @Inject
    DialogFactory dialogFactory;
    @Inject
    Tracker tracker;
    @Inject
    StringProvider localizer;
    @Inject
    CartProductsAdapter productsAdapter;
    @Inject
    CartAccessoriesAdapter accessoriesAdapter;
    /**
     * One swipe callback per list, created in onCreate; each passes the swiped adapter position to
     * onProductSwiped or onAccessorySwiped.
     */
    SwipeCallback productsSwipeCallback;
    SwipeCallback accessoriesSwipeCallback;

    /**
     * Filled by ButterKnife.bind in onCreate through CartActivity_ViewBinding; none of these may
     * be used before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_toolbar)
    Toolbar titleToolbar;
    @BindView(R.id.cart_empty)
    View emptyContainer;
    @BindView(R.id.cart_not_empty)
    FrameLayout notEmptyContainer;
    @BindView(R.id.cart_products)
    RecyclerView productsRecyclerView;
    @BindView(R.id.cart_accessories)
    RecyclerView accessoriesRecyclerView;
    @BindView(R.id.cart_accessory_button)
    View accessoryButton;
    @BindView(R.id.cart_voucher_button)
    View voucherButton;
    @BindView(R.id.cart_shipping_button)
    View shippingButton;
    @BindView(R.id.cart_price_total_container)
    FrameLayout priceTotalContainer;
    @BindView(R.id.cart_newsletter_container)
    View newsletterContainer;
    @BindView(R.id.cart_newsletter_text)
    TextView newsletterText;
    @BindView(R.id.cart_newsletter_checkbox)
    CheckBox newsletterCheckbox;
    @BindView(R.id.cart_checkout_button)
    Button checkoutButton;

    /**
     * The price fragment is created on each onCreate and receives every cart in setPriceTotal.
     * snackbar holds the undo bar on screen, or null. checkoutAnimator keeps the running fade so
     * the next toggle can cancel it.
     */
    private PriceTotalFragment priceTotalFragment;
    private Snackbar snackbar;
    private ViewPropertyAnimator checkoutAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Binding comes before injection and setup because the setup code below uses the bound
        // view fields.
        ButterKnife.bind(this);

        // Builds the screen's component from the application-wide component plus a module holding
        // this activity, then fills the @Inject fields; the adapters and presenter used below
        // exist only after this.
        CartComponent.builder()
                .appComponent(((SellatoApp) getApplication()).getAppComponent())
                .cartModule(new CartModule(this))
                .build()
                .inject(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar can return null, so the up arrow is enabled only when a bar exists;
        // a tap on it is handled in onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Nested scrolling is off so the list scrolls with its container. Change animations are
        // off so updateItemState rebinds rows without a cross-fade.
        productsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productsRecyclerView.setAdapter(productsAdapter);
        productsRecyclerView.addItemDecoration(new ItemSpacingDecoration(this, 1, true));
        productsRecyclerView.setItemViewCacheSize(5);
        productsRecyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) productsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Attaching an ItemTouchHelper makes swipes on product rows reach onProductSwiped with the
        // row's position.
        productsSwipeCallback = new SwipeCallback(this, 48, this::onProductSwiped);
        new ItemTouchHelper(productsSwipeCallback).attachToRecyclerView(productsRecyclerView);

        accessoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        accessoriesRecyclerView.setAdapter(accessoriesAdapter);
        accessoriesRecyclerView.addItemDecoration(new ItemSpacingDecoration(this, 1));
        accessoriesRecyclerView.setItemViewCacheSize(5);
        accessoriesRecyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) accessoriesRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        accessoriesSwipeCallback = new SwipeCallback(this, 48, this::onAccessorySwiped);
        new ItemTouchHelper(accessoriesSwipeCallback).attachToRecyclerView(accessoriesRecyclerView);

        // setupTexts runs after injection because every label comes from the injected localizer.
        setupTexts();

        priceTotalFragment = PriceTotalFragment.newInstance();
        // commitNow attaches the fragment at once, so setPriceTotal can call setCart without
        // waiting for a pending transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.cart_price_total_container, priceTotalFragment).commitNow();

        tracker.trackScreen(getString(R.string.screen_cart));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The view is detached only in onDestroy, so on a return from a sub-screen it is still
        // attached; the check prevents a second attach.
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }

        // Runs on every resume because showAccessories, showVouchers, showShipping,
        // showConfigurator and showCheckout all call clearListeners before they leave.
        setupListeners();

        // Removes any overlay left from an earlier resume before a new one may be added below.
        ViewUtils.clearOverlays(notEmptyContainer);
        CartSummary summary = accessSource.getCartSummary();

        // The overlay is only shown while the manager is not yet flagged
        if (summary != null && !summary.getItems().isEmpty() && !loader.isLoading()) {
            // showLoading is the overlay's callback; it sets the loader flag, so on later resumes
            // the condition above is false and no overlay is added.
            ViewUtils.showOverlay(notEmptyContainer, summary.getItems(), summary.getTitle(), summary.getText(), false, this::showLoading, localizer);
        }
    }

    void showLoading() {
        loader.setLoading(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The up arrow finishes this activity and returns to whatever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled results and results without an intent are ignored. The accessory and shipping
        // results carry their selection as extras under keys read from string resources; the
        // voucher and configurator results only notify the presenter.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == REQUEST_CODE_ADD_ACCESSORIES) {
                presenter.onAccessoriesSelected(intent.getParcelableArrayListExtra(getString(R.string.key_selected_accessories)));
            } else if (requestCode == REQUEST_CODE_ADD_VOUCHER) {
                presenter.onVoucherSelected();
            } else if (requestCode == REQUEST_CODE_ADD_SHIPPING) {
                presenter.onShippingOptionSelected((ShippingOption) intent.getParcelableExtra(getString(R.string.key_selected_shipping_option)));
            } else if (requestCode == REQUEST_CODE_ADD_CONFIGURATOR) {
                presenter.onProductConfigured();
            }
        }
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        ViewUtils.setVisible(emptyContainer, isEmpty);
        ViewUtils.setVisible(notEmptyContainer, !isEmpty);
        ViewUtils.setVisible(checkoutButton, !isEmpty);

        if (isEmpty) {
            titleToolbar.setSubtitle("");
        }
    }

    @Override
    public void showAccessories(@NonNull List<Accessory> accessories) {
        clearListeners();
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        startActivityForResult(AccessoriesActivity.createIntent(this, (ArrayList<Accessory>) accessories), REQUEST_CODE_ADD_ACCESSORIES);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public void showVouchers() {
        clearListeners();
        startActivityForResult(VouchersActivity.createIntent(this), REQUEST_CODE_ADD_VOUCHER);
        ViewUtils.applyOpenTransition(this);
    }

    @Override
    public void showShipping(@NonNull List<ShippingOption> options, @NonNull String countryCode, int yVelocity) {
        clearListeners();
        startActivityForResult(ShippingActivity.createIntent(this, (ArrayList<ShippingOption>) options, countryCode, yVelocity), REQUEST_CODE_ADD_SHIPPING);
        ViewUtils.applyOpenTransition(this);
    }

    @Override
    public void showConfigurator(@NonNull CartProduct item) {
        clearListeners();
        startActivityForResult(new ConfiguratorBuilder(this).setProduct(item).build(), REQUEST_CODE_ADD_CONFIGURATOR);
    }

    @Override
    public void showCheckout(@NonNull List<CartProduct> items, boolean animate) {
        clearListeners();
        Intent intent = CheckoutActivity.newIntent(this, (ArrayList<CartProduct>) items);

        if (animate) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    ((CartProductsAdapter.ViewHolder) productsRecyclerView
                            .getChildViewHolder(productsRecyclerView.getChildAt(0)))
                            .image,
                    getString(R.string.transition_upload_image)
            ).toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void setProducts(@NonNull List<CartProduct> products) {
        // Visibility is recomputed after the adapter changes, so an empty list hides its
        // RecyclerView.
        productsAdapter.setProducts(products);
        updateProductsVisibility();
    }

    @Override
    public void setAccessories(@NonNull List<AccessoryItem> accessories) {
        accessoriesAdapter.setItems(accessories);
        // Asks for a new layout pass after the item list is replaced.
        accessoriesRecyclerView.requestLayout();
        updateAccessoriesVisibility();
    }

    @Override
    public void updateItem(@NonNull CartItem item, int position) {
        if (item instanceof CartProduct) {
            productsAdapter.updateItemState((CartProduct) item, position);
        } else if (item instanceof AccessoryItem) {
            accessoriesAdapter.updateItemState((AccessoryItem) item, position);
        }
    }

    @Override
    public void addItem(@NonNull CartItem item, int position) {
        if (item instanceof CartProduct) {
            productsAdapter.insertItem((CartProduct) item, position);
            updateProductsVisibility();
        } else if (item instanceof AccessoryItem) {
            accessoriesAdapter.insertItem((AccessoryItem) item, position);
            updateAccessoriesVisibility();
        }
    }

    @Override
    public void removeItem(@NonNull CartItem item) {
        if (item instanceof CartProduct) {
            productsAdapter.removeItem((CartProduct) item);
            updateProductsVisibility();
        } else if (item instanceof AccessoryItem) {
            accessoriesAdapter.removeItem((AccessoryItem) item);
            updateAccessoriesVisibility();
        }
    }

    @Override
    public void setPriceLoading(boolean isLoading) {
        animateCheckout(!isLoading);
        ViewUtils.setLoadingOverlay(priceTotalContainer, isLoading);

        if (isLoading) {
            // Produces "<total label>: <short updating text>", using the same pattern
            // setPriceTotal uses for the final price.
            titleToolbar.setSubtitle(String.format("%s: %s", localizer.getCartText("order.total"), localizer.getCommonText("priceUpdatingShort")));
        }
    }

    @Override
    public void setInvalidCart(boolean invalidCart) {
        // The button is hidden at once without the fade from animateCheckout. The dialog's retry
        // button reloads the cart, and cancel only closes it.
        checkoutButton.setVisibility(invalidCart ? View.GONE : View.VISIBLE);

        if (invalidCart) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(localizer.getInfoText("invalidCart.info"))
                    .setPositiveButton(localizer.getCommonText("repeat"), this::onRetryClick)
                    .setNegativeButton(localizer.getCommonText("cancel"), null)
                    .create();

            dialog.show();

            // ActivityUtils.runOnPause receives a callback bound to this dialog instance.
            ActivityUtils.runOnPause(this, () -> onInvalidCartDismiss(dialog));
        }
    }

    /**
     * Used only by the dialog's positive button, so the dialog and button arguments are ignored.
     */
    void onRetryClick(DialogInterface dialog, int button) {
        presenter.retryLoadCart();
    }

    void onInvalidCartDismiss(AlertDialog dialog) {
        // The user may already have closed the dialog with a button, so dismiss runs only if it is
        // still showing; the presenter is told in both cases.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        presenter.onInvalidCartDismissed();
    }

    @Override
    public void setPriceTotal(@NonNull Cart cart) {
        // The subtitle shows the formatted grand total in the localizer's locale, and the fragment
        // gets the whole cart for its breakdown.
        titleToolbar.setSubtitle(String.format("%s: %s", localizer.getCartText("order.total"), PriceFormatter.format(cart.getPrice().getTotal(), localizer.getLocale())));
        priceTotalFragment.setCart(cart);
    }

    @Override
    public void setVoucher(@NonNull String voucherCode) {
        ((TextView) voucherButton.findViewById(R.id.add_button_selected)).setText(voucherCode);
    }

    @Override
    public void setShipping(@NonNull String shippingType) {
        ((TextView) shippingButton.findViewById(R.id.add_button_selected)).setText(localizer.getShippingText("type." + shippingType));
        shippingButton.findViewById(R.id.add_button_selected).setVisibility(View.VISIBLE);
        shippingButton.findViewById(R.id.add_button_progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void showShippingProgress() {
        // INVISIBLE, not GONE, keeps the label's space, so the button does not change size while
        // the spinner shows.
        shippingButton.findViewById(R.id.add_button_selected).setVisibility(View.INVISIBLE);
        shippingButton.findViewById(R.id.add_button_progress_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeletedSnackbar(@NonNull CartItem item) {
        // LENGTH_INDEFINITE keeps the bar until undo or dismissSnackbar. The action lambda
        // captures this item, so undo restores exactly it. The new bar replaces the field without
        // dismissing an earlier one.
        snackbar = Snackbar.make(findViewById(R.id.cart_coordinator_layout), localizer.getMessageText("content.orderDeleteSuccess"), Snackbar.LENGTH_INDEFINITE)
                .setAction(localizer.getCommonText("refresh"), view -> onUndoClick(item, view));
        snackbar.show();
    }

    void onUndoClick(@NonNull CartItem item, View button) {
        // The field is cleared before restoring because the undo action has already closed the
        // bar; the view argument is unused.
        snackbar = null;
        presenter.restoreItem(item);
    }

    @Override
    public void dismissSnackbar() {
        snackbar.dismiss();
        snackbar = null;
    }

    @Override
    public void setNewsletterVisible(boolean isVisible) {
        ViewUtils.setVisible(newsletterContainer, isVisible);
    }

    @Override
    public boolean isNewsletterChecked() {
        return newsletterCheckbox.isChecked();
    }

    @Override
    public void setNewsletterChecked(boolean isChecked) {
        newsletterCheckbox.setChecked(isChecked);
    }

    private void setupTexts() {
        // The three add buttons share a layout, so each label is found through the button's own
        // add_button_label child.
        titleToolbar.setTitle(localizer.getCartText("page.title"));
        ((TextView) emptyContainer.findViewById(R.id.cart_empty_title)).setText(localizer.getCartText("emptyState.title"));
        ((TextView) emptyContainer.findViewById(R.id.cart_empty_text)).setText(localizer.getCartText("emptyState.info"));
        ((TextView) accessoryButton.findViewById(R.id.add_button_label)).setText(localizer.getAccessoriesText("page.title"));
        ((TextView) voucherButton.findViewById(R.id.add_button_label)).setText(localizer.getVouchersText("page.title"));
        ((TextView) shippingButton.findViewById(R.id.add_button_label)).setText(localizer.getShippingText("page.title"));
        newsletterText.setText(localizer.getCheckoutText("mailing"));
        checkoutButton.setText(localizer.getCommonText("cash"));
    }

    private void setupListeners() {
        // Method references are created each time, replacing whatever handlers were set on the
        // previous resume.
        productsAdapter.setOnItemActionListener(this::onProductAction);
        accessoriesAdapter.setOnItemActionListener(this::onAccessoryAction);
        accessoryButton.setOnClickListener(this::onAccessoryClick);
        voucherButton.setOnClickListener(this::onVoucherClick);
        shippingButton.setOnClickListener(this::onShippingClick);
        newsletterContainer.setOnClickListener(this::onNewsletterClick);
        checkoutButton.setOnClickListener(this::onCheckoutClick);
    }

    void onProductAction(Integer position, Integer action) {
        // Action codes map to presenter calls: 1 edits, 2 updates the item at its position, 3
        // removes it, and other values do nothing. Comparing the boxed Integer with an int literal
        // unboxes it, so the match is by value.
        CartProduct item = productsAdapter.getItem(position);

        if (action == 1) {
            presenter.editProduct(item);
        } else if (action == 2) {
            presenter.updateItem(item, position);
        } else if (action == 3) {
            presenter.removeItem(item);
        }
    }

    void onAccessoryAction(Integer position, Integer action) {
        // Accessories have no edit path: code 1 and unknown codes are ignored.
        AccessoryItem item = accessoriesAdapter.getItem(position);

        if (action == 2) {
            presenter.updateItem(item, position);
        } else if (action == 3) {
            presenter.removeItem(item);
        }
    }

    void onAccessoryClick(View v) {
        presenter.onAccessoryButtonClick();
    }

    void onVoucherClick(View v) {
        presenter.onVoucherButtonClick();
    }

    void onShippingClick(View v) {
        presenter.onShippingButtonClick();
    }

    void onNewsletterClick(View v) {
        // A tap anywhere on the newsletter row flips the checkbox, so the row acts as a larger tap
        // target.
        newsletterCheckbox.setChecked(!newsletterCheckbox.isChecked());
    }

    void onCheckoutClick(View v) {
        presenter.onCheckoutButtonClick();
    }

    private void clearListeners() {
        // Removes the product adapter's and the buttons' handlers so taps during the move to
        // another screen start nothing; setupListeners reinstalls them in onResume.
        productsAdapter.setOnItemActionListener(null);
        accessoryButton.setOnClickListener(null);
        voucherButton.setOnClickListener(null);
        shippingButton.setOnClickListener(null);
        checkoutButton.setOnClickListener(null);
        newsletterContainer.setOnClickListener(null);
    }

    private void updateProductsVisibility() {
        // The list is shown only with at least one item; zero items hides it.
        ViewUtils.setVisible(productsRecyclerView, productsAdapter.getItemCount() > 0);
    }

    private void updateAccessoriesVisibility() {
        ViewUtils.setVisible(accessoriesRecyclerView, accessoriesAdapter.getItemCount() > 0);
    }

    private void animateCheckout(boolean show) {
        // Cancelling the previous fade stops an older animation and its end listener from acting
        // on the button after this toggle.
        if (checkoutAnimator != null) {
            checkoutAnimator.cancel();
        }

        int alpha;

        if (show) {
            alpha = 1;
            // The button must be visible before it fades in. For example, hide runs alpha from 1
            // to 0 and then sets GONE; show sets VISIBLE and runs alpha back to 1.
            checkoutButton.setVisibility(View.VISIBLE);
        } else {
            alpha = 0;
        }

        // When fading out, the button is set to GONE once the animation ends
        checkoutAnimator = checkoutButton.animate().alpha(alpha)
                .setDuration(getResources().getInteger(R.integer.toggle_cart_button_duration))
                .setListener(show ? null : new HideOnAnimationEnd(checkoutButton, View.GONE, null));
        checkoutAnimator.start();
    }

    private void onProductSwiped(int position) {
        // A null item means the position no longer maps to a row. Unlike product action 3, this
        // passes the position to the presenter's two-argument removeItem.
        CartProduct item = productsAdapter.getItem(position);

        if (item != null) {
            presenter.removeItem(item, position);
        }
    }

    private void onAccessorySwiped(int position) {
        AccessoryItem item = accessoriesAdapter.getItem(position);

        if (item != null) {
            presenter.removeItem(item, position);
        }
    }
}
