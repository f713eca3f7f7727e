/*
 * Screen that lists accessories, each with a price and a checkbox, and hands the checked ones back
 * to its caller. onCreate binds the views and injects the presenter, adapter and string provider
 * through a component built on the application component. It then configures the list and attaches
 * the presenter last. The presenter feeds the view through showAccessories and updatePrice, row
 * clicks come back through toggleAccessory, and finishWithSelection ends the screen with
 * RESULT_OK. Back and up navigation ask the presenter first.
 */
package de.sellato.myposterapp.features.accessories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.content.StringProvider;
import de.sellato.myposterapp.shared.model.Accessory;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccessoriesActivity extends BaseActivity implements AccessoriesView {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.accessories_recyclerview)
  RecyclerView recyclerView;

  @Inject
  AccessoriesPresenter presenter;
  @Inject
  AccessoriesAdapter adapter;
  @Inject
  StringProvider accessoryStore;

  /**
   * Callers pass the full list under key_accessories; the selection comes back in the result under
   * key_selected_accessories.
   */
  public static Intent createIntent(@NonNull Context context, @NonNull ArrayList<Accessory> accessories) {
    Intent intent = new Intent(context, AccessoriesActivity.class);
    intent.putExtra(context.getString(R.string.key_accessories), accessories);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_accessories);
    // Binding must happen before the toolbar and list fields below are used.
    ButterKnife.bind(this);

    // Needs the application component already built by SellatoApp.onCreate.
    DaggerAccessoriesComponent.builder()
        .appComponent(((SellatoApp) getApplication()).getAppComponent())
        .accessoriesModule(new AccessoriesModule(this))
        .build()
        .inject(this);

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // With no animator, the notifyItemChanged calls from setPrice and toggleChecked redraw rows
    // without a change animation.
    recyclerView.setItemAnimator(null);

    // Both row clicks and checkbox clicks arrive here as the adapter position.
    adapter.setClickListener(position -> toggleAccessory(position));

    setupTitle();

    // Attached last, so any view call the presenter makes finds the adapter already set on the
    // list.
    presenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    presenter.detachView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The presenter's return value decides whether up navigation counts as handled.
    return item.getItemId() == android.R.id.home ? presenter.onHomePressed() : super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    if(!presenter.handleBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public void showAccessories(@NonNull List<Accessory> accessories) {
    adapter.setAccessories(accessories);
  }

  @Override
  public void finishWithSelection(@NonNull ArrayList<Accessory> accessories) {
    // Reuses the launching intent, so the result also still carries the original accessories
    // extra.
    Intent intent = getIntent();
    intent.putParcelableArrayListExtra(getString(R.string.key_selected_accessories), accessories);
    setResult(RESULT_OK, intent);
    finish();
    ViewUtils.finishTransition(this);
  }

  @Override
  public void updatePrice(int position, float price) {
    adapter.setPrice(position, price);
  }

  private void toggleAccessory(int position) {
    Accessory accessory = adapter.getAccessory(position);
    // toggleChecked returns the new state. A click on an unchecked row makes it checked and
    // returns true, so the accessory is selected; a second click returns false and deselects it.
    if (adapter.toggleChecked(position)) {
      presenter.selectAccessory(accessory);
    } else {
      presenter.deselectAccessory(accessory);
    }
  }

  private void setupTitle() {
    ((Toolbar) toolbar.findViewById(R.id.title_toolbar)).setTitle(accessoryStore.getString("page.title"));
  }
}
