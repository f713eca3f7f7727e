/*
 * Shows the order-complete screen: once the layout is inflated and its views are bound, it gets
 * its collaborators from a Dagger component, fills the toolbar, title, info and rating texts from
 * the string provider, and reports the screen to the tracker. The close menu item, a tap on the
 * toolbar and Back all lead into closeAndExit. closeAndExit empties the cart unless the user
 * opened app rating first, then starts the main screen. The rated flag is the one piece of state
 * shared between the rating path and the closing path.
 */
package de.sellato.myposterapp.features.complete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.data.cart.CartManager;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ActivityHelper;

public class CompleteActivity extends BaseActivity {
    @Inject StringProvider textProvider;
    @Inject Tracker tracker;
    @Inject CartManager cartManager;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.complete_title) TextView title;
    @BindView(R.id.complete_info) TextView info;
    @BindView(R.id.rate_container) View rateContainer;
    @BindView(R.id.rate_text) TextView rateText;

    /**
     * Starts false for every new instance; once true it stops closeAndExit from clearing the cart,
     * so rating and then closing keeps the cart items.
     */
    private boolean rated;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, CompleteActivity.class);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // Must come after setContentView, because the views are looked up by id in the inflated
        // layout; a missing id fails here.
        ButterKnife.bind(this);
        // Injection must finish before bindTexts and setListeners below, which read textProvider
        // and tracker; onCreateOptionsMenu relies on it later as well.
        DaggerCompleteComponent.builder().appComponent(((SellatoApp) getApplication()).getAppComponent()).build().inject(this);

        setSupportActionBar(toolbar);

        bindTexts();
        setListeners();
        tracker.trackScreen(getString(R.string.screen_complete));
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close, menu);
        // Expects the close action to be the first item of the close menu; its title comes from
        // the string provider, not from the menu resource.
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
     * Does not call super, so Back never pops this screen directly; it takes the same path as the
     * close action.
     */
    @Override public void onBackPressed() {
        closeAndExit();
    }

    private void bindTexts() {
        // The title toolbar sits inside the bound toolbar and is looked up here at call time
        // rather than bound by ButterKnife.
        Toolbar titleToolbar = (Toolbar) toolbar.findViewById(R.id.title_toolbar);
        titleToolbar.setTitle(textProvider.getScreenText("page.title"));

        title.setText(textProvider.getScreenText("content.title"));
        info.setText(textProvider.getScreenText("content.info"));

        rateText.setText(textProvider.getText("appRating"));
    }

    private void setListeners() {
        // A tap anywhere on the toolbar closes the screen, just like the menu action.
        toolbar.setOnClickListener(this::onCloseClicked);
        rateContainer.setOnClickListener(this::onRateClicked);
    }

    void onCloseClicked(View view) {
        closeAndExit();
    }

    void onRateClicked(View view) {
        // Set before the rating screen opens, so a later close keeps the cart.
        rated = true;
        tracker.trackAppRating();
        ActivityHelper.openAppRating(this);
    }

    private void closeAndExit() {
        // The cart is left as it is once the user went to rate the app
        if (!rated) {
            // Runs on every close until the rating row has been tapped; the current cart is read
            // and handed straight back to be cleared.
            cartManager.clearCart(cartManager.getCart());
        }
        startActivity(MainActivity.createIntent(this));
    }
}
