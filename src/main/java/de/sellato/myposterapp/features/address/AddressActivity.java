/*
 * Shows the checkout address screen: a billing form, an optional separate shipping form toggled by
 * a switch row, a legal link, the cart total and a submit button. Two AddressFormController
 * instances own the form views. AddressPresenter drives validation and submission and calls back
 * through the AddressView methods implemented here. onCreate must bind views, inject dependencies
 * and build the controllers in that order, because the controllers need both the bound form views
 * and the injected texts. onResume attaches the presenter once and binds click listeners, and
 * navigateToComplete removes the listeners before leaving.
 */
package de.sellato.myposterapp.features.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.complete.CompleteActivity;
import de.sellato.myposterapp.features.pricetotal.PriceTotalFragment;
import de.sellato.myposterapp.features.webview.WebViewActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.core.AppComponent;
import de.sellato.myposterapp.shared.core.StringProvider;
import de.sellato.myposterapp.shared.data.model.cart.Cart;
import de.sellato.myposterapp.shared.data.model.checkout.AddressData;
import de.sellato.myposterapp.shared.data.model.checkout.CompletePayment;
import de.sellato.myposterapp.shared.data.model.checkout.CompletePaymentError;
import de.sellato.myposterapp.shared.data.model.checkout.ContactData;
import de.sellato.myposterapp.shared.util.ViewUtils;

import javax.inject.Inject;

public class AddressActivity extends BaseActivity implements AddressView {

    /**
     * Source of every label, hint and dialog text on this screen, looked up by key at runtime.
     */
    @Inject StringProvider texts;
    /**
     * Supplies the allowed country codes for both forms and the links list used for the imprint
     * page.
     */
    @Inject AppComponent order;
    @Inject AddressPresenter presenter;

    @BindView(R.id.address_alternative) View alternativeContainer;
    @BindView(R.id.address_alternative_switch) Switch alternativeSwitch;
    @BindView(R.id.address_billing_form) View billingForm;
    @BindView(R.id.address_shipping_form) View shippingForm;
    @BindView(R.id.address_container) FrameLayout container;
    @BindView(R.id.address_legal) TextView legal;
    @BindView(R.id.address_submit_button) Button submitButton;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.address_alternative_info) TextView alternativeInfo;

    private AddressFormController billingController;
    private AddressFormController shippingController;
    private PriceTotalFragment priceTotalFragment;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, AddressActivity.class);
    }

    /**
     * Packs the payment result and its error as extras under keys read from string resources, so a
     * receiver must use the same resource keys to read them back.
     */
    public static Intent createCompletionIntent(
            @NonNull Context context,
            @NonNull CompletePayment completePayment,
            @NonNull CompletePaymentError error) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(context.getString(R.string.key_complete_payment), completePayment);
        intent.putExtra(context.getString(R.string.key_complete_payment_error), error);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);

        // Views must be bound before the controllers below are built, because the controllers
        // receive billingForm and shippingForm.
        ButterKnife.bind(this);

        // Builds the screen's Dagger component on top of the application component and fills
        // texts, order and presenter; the controllers below depend on texts and order already
        // being set.
        AddressComponent.builder()
                .appComponent(((SellatoApp) getApplication()).getAppComponent())
                .addressModule(new AddressModule(this))
                .build()
                .inject(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Form type 0: billing address
        billingController =
                new AddressFormController(
                        0,
                        billingForm,
                        texts.getText("address.billTitle"),
                        order.getShipping().getCountryCodes(),
                        texts);

        // Form type 1: shipping address
        shippingController =
                new AddressFormController(
                        1,
                        shippingForm,
                        texts.getText("address.shippingTitle"),
                        order.getShipping().getCountryCodes(),
                        texts);

        // Sets the toolbar title, switch info, legal link and submit label from texts, so it needs
        // injection done first.
        bindLabels();

        priceTotalFragment = PriceTotalFragment.newInstance();
        // commitNow attaches the fragment synchronously, so priceTotalFragment is ready before
        // onResume attaches the presenter, which may call setPriceTotal.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.address_price_total_container, priceTotalFragment)
                .commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to the screen, but the presenter is detached only in
        // onDestroy, so this guard keeps it from being attached twice.
        if (!presenter.isAttached()) {
            presenter.attach(this);
        }

        // Setup click events
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.detach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen, returning to whatever is below it on the back
        // stack.
        if (id == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setBillingFieldError(int index) {
        // The index follows AddressFormController's field positions: 0 to 7 for the text fields
        // and 8 for the country spinner.
        billingController.setFieldError(index, true);
    }

    @Override
    public void setShippingFieldError(int index) {
        shippingController.setFieldError(index, true);
    }

    @Override
    public void setPriceTotal(@NonNull Cart cart) {
        priceTotalFragment.setCart(cart);
    }

    @Override
    public void fillContact(@NonNull ContactData contact) {
        billingController.setEmail(contact.getEmail());
    }

    /**
     * Checked means the user wants a separate shipping address, so the shipping form takes part in
     * error display on submit.
     */
    @Override
    public boolean isAlternativeChecked() {
        return alternativeSwitch.isChecked();
    }

    @Override
    public boolean isBillingValid() {
        return billingController.isValid();
    }

    @Override
    public boolean isShippingValid() {
        return shippingController.isValid();
    }

    @Override
    public void navigateToComplete() {
        // Listeners are removed first so taps during the transition cannot submit again; finish
        // keeps this screen off the back stack.
        unbindClickListeners();
        startActivity(CompleteActivity.createIntent(this));
        finish();
    }

    @Override
    public void showCompletionError() {
        new AlertDialog.Builder(this)
                .setMessage(texts.getMessage("payment.completionFailed"))
                .setPositiveButton(texts.getCommonText("ok"), null)
                .show();
    }

    @Override
    public void setContainerVisible(boolean visible) {
        ViewUtils.setLoading(container, visible);
    }

    @Override
    public void setWarningVisible(boolean visible) {
        // Shows or hides an error-coloured message bar over the container with the screen's
        // warning text.
        ViewUtils.showMessageBar(
                container,
                texts.getScreenText("warning"),
                ContextCompat.getColor(this, R.color.error),
                visible,
                null,
                texts);
    }

    @Override
    public void submitForm() {
        // Marks empty obligatory fields; shipping fields are flagged only while the alternative
        // switch is on, since the shipping form is hidden otherwise.
        billingController.showEmptyErrors();

        if (isAlternativeChecked()) {
            shippingController.showEmptyErrors();
        }
    }

    @Override
    @NonNull
    public AddressData getBillingAddress() {
        // Reads the current billing form contents into a new AddressData on each call.
        return billingController.toAddress();
    }

    @Override
    public void setBillingAddress(@NonNull AddressData address) {
        billingController.setAddress(address);
    }

    @Override
    @NonNull
    public AddressData getShippingAddress() {
        return shippingController.toAddress();
    }

    @Override
    public void setShippingAddress(@NonNull AddressData address) {
        shippingController.setAddress(address);
    }

    @Override
    @NonNull
    public String getBillingEmail() {
        return billingController.getEmail();
    }

    @Override
    public void bindClickListeners() {
        // Runs on every onResume; setting a listener replaces the previous one, so repeated calls
        // do not stack handlers.
        alternativeContainer.setOnClickListener(this::onAlternativeToggle);
        legal.setOnClickListener(this::onLegalClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * The whole row is clickable, so the switch is flipped by hand here and the shipping form is
     * shown to match. For example, an unchecked switch becomes checked and the form becomes
     * visible; a second tap hides the form again.
     */
    void onAlternativeToggle(View view) {
        boolean checked = !alternativeSwitch.isChecked();

        alternativeSwitch.setChecked(checked);
        ViewUtils.setVisible(shippingForm, checked);
    }

    void onLegalClick(View view) {
        openImprint();
    }

    void onSubmitClick(View view) {
        // Validation, error display and navigation are all decided by the presenter.
        presenter.submit();
    }

    @Override
    public void unbindClickListeners() {
        alternativeContainer.setOnClickListener(null);
        legal.setOnClickListener(null);
        submitButton.setOnClickListener(null);
    }

    private void bindLabels() {
        ((Toolbar) toolbar.findViewById(R.id.title_toolbar)).setTitle(texts.getScreenText("title"));
        alternativeInfo.setText(texts.getScreenText("changeAddress"));
        legal.setText(texts.getScreenText("data"));
        submitButton.setText(texts.getCommonText("cash"));
    }

    private void openImprint() {
        // Opens the first entry of order's links list in WebViewActivity, titled with the imprint
        // text; the list must hold at least one link.
        startActivity(
                WebViewActivity.createIntent(
                        this, texts.getLinkText("legal.imprint"), order.getLinks().get(0).getUrl(), false));
    }
}
