/*
 * Start screen fragment that shows the product grid and an optional cart banner, and opens a
 * product when its card is tapped. onCreate builds the feature component and injects the adapter,
 * presenter and shared services. onCreateView binds the views, sets up the grid, shows the logo
 * and attaches the fragment to the presenter. A tap calls openProduct, which passes the product
 * type and position to the presenter; onProductClick disables further taps and opens the material
 * with the tapped card's background and image as shared views, and onResume turns taps back on.
 */
package de.sellato.myposterapp.features.start;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.shared.data.AppComponent;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.data.session.CartManager;
import de.sellato.myposterapp.shared.decoration.GridSpacingDecoration;
import de.sellato.myposterapp.shared.decoration.LinearSpacingDecoration;
import de.sellato.myposterapp.shared.decoration.MaterialSpacingDecoration;
import de.sellato.myposterapp.shared.model.CartSummary;
import de.sellato.myposterapp.shared.model.Material;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ViewUtils;

import javax.inject.Inject;

public class StartFragment extends Fragment implements ProductClickListener {
    @Inject
    AppComponent appComponent;
    @Inject
    CartManager sessionState;
    @Inject
    StringProvider translations;
    @Inject
    StartAdapter adapter;
    @Inject
    ProductPresenter presenter;
    @Inject
    Tracker tracker;

    @BindView(R.id.start_container)
    FrameLayout container;
    @BindView(R.id.start_recycler_view)
    RecyclerView recyclerView;
    private Unbinder unbinder;

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    /**
     * Injection happens here, before onCreateView uses the adapter and presenter; the tracker call
     * also depends on the injected field.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartComponentBuilder.builder()
                .appComponent(((SellatoApp) getActivity().getApplication()).getAppComponent())
                .listener(new ComponentListenerFactory(this))
                .build()
                .inject(this);

        tracker.trackScreen(getString(R.string.screen_products));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The column count is a resource value, so it can differ by configuration. One column gets
        // vertical list spacing plus material spacing; more columns get grid spacing.
        int columnCount = getResources().getInteger(R.integer.start_columns);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        recyclerView.setAdapter(adapter);

        if (columnCount == 1) {
            recyclerView.addItemDecoration(new LinearSpacingDecoration(
                    getResources().getDimensionPixelSize(R.dimen.start_material_item_spacing),
                    LinearLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new MaterialSpacingDecoration(
                    getResources().getDimensionPixelSize(R.dimen.start_material_item_spacing),
                    0,
                    2));
        } else {
            recyclerView.addItemDecoration(new GridSpacingDecoration(
                    columnCount,
                    getResources().getDimensionPixelSize(R.dimen.start_item_grid_spacing),
                    false));
        }

        // No item animator is used, and up to five off-screen holders are kept cached.
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(5);

        ((MainActivity) getActivity()).showLogo();

        // Attaches this fragment, which implements ProductClickListener, to the presenter; each
        // new view creation attaches it again.
        presenter.attach(this);

        return view;
    }

    /**
     * Restores the click listener removed by onProductClick and resets the container. The cart
     * banner is shown only when a summary exists, its title is non-empty and no reload is pending.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAdapterListener();

        ViewUtils.resetContainer(container);

        CartSummary cartSummary = appComponent.getCartSummary();

        if (cartSummary != null && !cartSummary.getTitle().isEmpty() && !sessionState.isReloadNeeded()) {
            ViewUtils.showBanner(container,
                    cartSummary.getTitle(),
                    cartSummary.getSubtitle(),
                    cartSummary.getImageUrl(),
                    false,
                    this::refreshOnReturn,
                    translations);
        }
    }

    /**
     * Banner callback that flags the cart session for reload, which also keeps the banner from
     * showing on later resumes while the flag stays set.
     */
    void refreshOnReturn() {
        sessionState.setReloadNeeded(true);
    }

    /**
     * Clears the bound views; the unbinder throws if asked to unbind twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Clears the item click listener first, so repeated taps cannot open a second product before
     * onResume sets it again. The holder at position supplies the card's background and image
     * views for the transition.
     */
    @Override
    public void onProductClick(@NonNull Material material, int position) {
        clearAdapterListener();

        StartAdapter.ViewHolder viewHolder = (StartAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

        ((MainActivity) getActivity()).openMaterialWithTransition(material, viewHolder.background, viewHolder.image);
    }

    private void setAdapterListener() {
        adapter.setItemClickListener(this::openProduct);
    }

    private void clearAdapterListener() {
        adapter.setItemClickListener(null);
    }

    /**
     * Looks up the product type at the tapped position and passes both the type and the position
     * to the presenter.
     */
    final void openProduct(int position) {
        String productType = adapter.getProductType(position);

        presenter.openProduct(productType, position);
    }
}
