/*
 * Shows the user's orders in a swipe-to-refresh list and acts as the OrdersView that
 * OrdersPresenter drives through showOrders, showEmpty and showRefreshing. onCreate injects the
 * presenter, adapter and strings from a component built on the app component and an OrdersModule
 * holding this fragment. onCreateView binds views, sends both the swipe gesture and the activity's
 * refresh button to presenter.refreshOrders, sets up the list and attaches the view. onResume
 * starts the presenter, and onDestroyView detaches it, unbinds, and removes the activity's refresh
 * button and listener.
 */
package de.sellato.myposterapp.features.orders;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.shared.localization.StringProvider;
import de.sellato.myposterapp.shared.data.Order;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class OrdersFragment extends Fragment implements OrdersView {

  @BindView(R.id.orders_swipe_refresh)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.orders_empty)
  View emptyView;
  @BindView(R.id.orders_empty_info)
  TextView emptyInfo;
  @BindView(R.id.orders_recycler_view)
  RecyclerView recyclerView;
  @Inject
  OrdersPresenter presenter;
  @Inject
  OrdersAdapter adapter;
  @Inject
  StringProvider strings;
  private Unbinder unbinder;

  public static OrdersFragment newInstance() {
    return new OrdersFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before onCreateView, which uses the injected presenter, adapter and strings. It
    // assumes the application is a SellatoApp.
    OrdersInjector.builder()
      .appComponent(((SellatoApp) getActivity().getApplication()).getAppComponent())
      .ordersModule(new OrdersModule(this))
      .build()
      .inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_orders, container, false);
    unbinder = ButterKnife.bind(this, view);

    // Both the pull gesture and the activity's refresh button trigger the same presenter reload.
    swipeRefreshLayout.setOnRefreshListener(presenter::refreshOrders);
    ((MainActivity) getActivity()).setRefreshListener(presenter::refreshOrders);
    // Tells RecyclerView that adapter changes never change its own size, so it can skip some
    // layout passes.
    recyclerView.setHasFixedSize(true);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
      .VERTICAL, false);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager
      .VERTICAL));

    // Disables item animations, so rebinding after setOrders shows new content without change
    // animations.
    recyclerView.setItemAnimator(null);

    adapter.setListener(this::onItemSelected);

    bindTexts();

    // Attached only after views and the adapter are wired, so any call the presenter makes back
    // into this view finds them ready.
    presenter.attachView(this);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, not only the first, including after returning from another screen.
    presenter.start();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Stops a running refresh spinner so it is not left showing when the fragment leaves the
    // foreground.
    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayout.destroyDrawingCache();
    swipeRefreshLayout.clearAnimation();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Detaching before unbinding keeps the presenter from reaching the views that unbind is about
    // to null.
    presenter.detachView();
    unbinder.unbind();

    ((MainActivity)getActivity()).setRefreshButtonVisible(false);
    ((MainActivity)getActivity()).setRefreshListener(null);
  }

  @Override
  public void showOrders(@NonNull List<Order> orderList) {
    adapter.setOrders(orderList);
  }

  @Override
  public void showEmpty(boolean noOrders) {
    // With noOrders true the empty view shows, the list hides, and both the refresh button and
    // swipe-to-refresh are turned off. With false the reverse holds.
    ViewUtils.setVisible(emptyView, noOrders);
    ViewUtils.setVisible(recyclerView, !noOrders);

    ((MainActivity)getActivity()).setRefreshButtonVisible(!noOrders);
    swipeRefreshLayout.setEnabled(!noOrders);
  }

  @Override
  public void showRefreshing(boolean refreshing) {
    swipeRefreshLayout.setRefreshing(refreshing);
  }

  /**
   * Sets the activity title and the empty-state text once per view creation.
   */
  private void bindTexts() {
    ((MainActivity) getActivity()).showTitle(strings.getOrdersText("page.title"));
    this.emptyInfo.setText(strings.getOrdersText("emptyState.title"));
  }

  private void onItemSelected(int position) {
    // Selecting an order has no action.
  }
}
