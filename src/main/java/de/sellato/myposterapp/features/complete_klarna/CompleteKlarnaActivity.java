/*
 * Shows the order-complete screen for a Klarna checkout. The caller passes a checkout snippet
 * through the intent, and onCreate loads it into a KlarnaCheckout view that it adds to the
 * container, above or beside the rating row. Dependencies come from a Dagger component after the
 * views are bound, texts come from the string provider, and the screen is reported to both the
 * tracker and Appsee. The close menu, a toolbar tap and Back all go through closeAndExit, which
 * clears the cart unless rating was opened, starts the main screen and calls Appsee.resume.
 */
package de.sellato.myposterapp.features.complete_klarna;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsee.Appsee;
import com.selviren.checkout.KlarnaCheckout;

import javax.inject.Inject;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.data.cart.CartManager;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ActivityHelper;

public class CompleteKlarnaActivity extends BaseActivity {
    @Inject CartManager cartManager;
    @Inject StringProvider textProvider;
    @Inject Tracker tracker;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.complete_klarna_container) ViewGroup container;
    @BindView(R.id.rate_container) View rateContainer;
    @BindView(R.id.rate_text) TextView rateText;

    /**
     * False for each new instance; a rating tap sets it, so that a later close keeps the cart.
     */
    private boolean rated;

    /**
     * The extra key is read from a string resource, and onCreate reads the snippet back with that
     * same resource, so both sides must keep using that key.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String snippet) {
        Intent intent = new Intent(context, CompleteKlarnaActivity.class);
        intent.putExtra(context.getString(R.string.key_klarna_snippet), snippet);
        return intent;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_klarna);
        ButterKnife.bind(this);
        // Must run before bindTexts, which reads textProvider, and before the tracker calls below.
        DaggerCompleteKlarnaComponent.builder().appComponent(((SellatoApp) getApplication()).getAppComponent()).build().inject(this);

        setSupportActionBar(toolbar);

        bindTexts();
        setListeners();

        KlarnaCheckout checkoutView = new KlarnaCheckout(this);
        // Load the snippet passed in the intent into the Klarna view
        checkoutView.setSnippet(getIntent().getStringExtra(getString(R.string.key_klarna_snippet)));
        container.addView(checkoutView.getView());

        // The tracker gets the same screen name as the plain complete screen, while Appsee gets a
        // separate Klarna screen name.
        tracker.trackScreen(getString(R.string.screen_complete));
        Appsee.startScreen(getString(R.string.screen_complete_klarna));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close, menu);
        menu.getItem(0).setTitle(textProvider.getText("close"));
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        if (item.getItemId() == R.id.action_close) {
            consumed = true;
            closeAndExit();
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    /**
     * Skips super, so Back leads to the main screen through closeAndExit rather than popping this
     * screen.
     */
    @Override public void onBackPressed() {
        closeAndExit();
    }

    private void bindTexts() {
        // Looked up inside the bound toolbar at call time; only the page title and the rating text
        // are set here, with no content title or info text.
        Toolbar titleToolbar = (Toolbar) toolbar.findViewById(R.id.title_toolbar);
        titleToolbar.setTitle(textProvider.getScreenText("page.title"));
        rateText.setText(textProvider.getText("appRating"));
    }

    private void setListeners() {
        // The whole toolbar acts as a close target.
        toolbar.setOnClickListener(this::onCloseClicked);
        rateContainer.setOnClickListener(this::onRateClicked);
    }

    void onCloseClicked(View view) {
        closeAndExit();
    }

    void onRateClicked(View view) {
        rated = true;
        tracker.trackAppRating();
        ActivityHelper.openAppRating(this);
    }

    private void closeAndExit() {
        // The cart is left as it is once the user went to rate the app
        if (!rated) {
            // Runs on every close until the rating row has been tapped.
            cartManager.clearCart(cartManager.getCart());
        }
        startActivity(MainActivity.createIntent(this));
        Appsee.resume();
    }

}
