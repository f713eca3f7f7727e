/*
 * Lets the user pick images from device storage, switching between a not-connected prompt and a
 * connected image grid as the injected StoragePresenter decides. Dagger injection runs in
 * onCreate; onCreateView then binds views, sets texts and the confirm listener, and attaches the
 * presenter. Reading storage needs READ_EXTERNAL_STORAGE. requestStoragePermission clears the
 * confirm listener and asks with request code 1. onRequestPermissionsResult restores the listener
 * and, only when every result is granted, has the presenter load images. Folder taps in the grid
 * go to the presenter, and selection counts go to the host ImagePickerActivity.
 */
package de.sellato.myposterapp.features.image_picker.storage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.e.a.u;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.image_picker.ImagePickerActivity;
import de.sellato.myposterapp.features.image_picker.ImagePickerView;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageFolder;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageGrid;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageItem;
import de.sellato.myposterapp.shared.BaseFragment;
import de.sellato.myposterapp.shared.localization.StringProvider;
import de.sellato.myposterapp.shared.util.PermissionHelper;

import java.util.List;

import javax.inject.Inject;

public class StorageFragment extends BaseFragment implements ImagePickerView, StorageView {

    public static StorageFragment newInstance() {
        return new StorageFragment();
    }

    @Inject
    StoragePresenter presenter;

    @Inject
    u picasso;

    @Inject
    StringProvider localizer;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Null until showConnected; each showConnected call replaces it.
     */
    private ImageGrid imageGrid;

    @BindView(R.id.storage_not_connected_container)
    View notConnectedContainer;

    @BindView(R.id.storage_title)
    TextView title;

    @BindView(R.id.storage_permission_info)
    TextView permissionInfo;

    @BindView(R.id.storage_button)
    Button button;

    @BindView(R.id.storage_connected_container)
    FrameLayout connectedContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SellatoApp app = (SellatoApp) getActivity().getApplication();
        DaggerStorageComponent.builder()
                .appComponent(app.getAppComponent())
                .storageModule(new StorageModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storage, container, false);
        unbinder = ButterKnife.bind(this, view);

        initTexts();
        initListeners();

        presenter.attachView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Puts back the confirm listener removed in requestStoragePermission, whatever the
        // outcome, so the button works again even after a denial.
        initListeners();

        // Stop if the request was cancelled or any requested permission was denied
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single denied permission ends the handling. An empty result array means the
            // request was cancelled and is handled above.
            if (result == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        // Only request code 1, the one requestStoragePermission uses, triggers loading. For
        // example, code 1 with [GRANTED] reaches loadImages, while [GRANTED, DENIED] returns
        // inside the loop above.
        switch (requestCode) {
            case 1:
                presenter.loadImages();
                break;
        }
    }

    @Override
    public void requestStoragePermission() {
        // With the listener removed, confirm taps don't reach the presenter while the permission
        // dialog is pending.
        clearListeners();
        PermissionHelper.requestPermission(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean hasStoragePermission() {
        // Checked against the fragment's context on every call; nothing is cached.
        return PermissionHelper.hasPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void showNotConnected() {
        connectedContainer.setVisibility(View.GONE);
        notConnectedContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnected() {
        notConnectedContainer.setVisibility(View.GONE);
        connectedContainer.setVisibility(View.VISIBLE);

        // Built inside connectedContainer. Folder taps go to onImageSelected and selection-count
        // changes go to setPickerState.
        imageGrid = new ImageGrid(localizer, picasso, connectedContainer);
        imageGrid.setDetailListener(this::onImageSelected);
        imageGrid.setSelectionListener(this::setPickerState);
    }

    @Override
    public void showImages(@NonNull List<ImageItem> imageFolders) {
        imageGrid.setImages(imageFolders);
    }

    @Override
    public boolean hasSelection() {
        // Reports the presenter's selection state, but only once a grid exists; before
        // showConnected the result is false.
        return imageGrid != null ? presenter.hasSelection() : false;
    }

    @Nullable
    @Override
    public c.a.n<String> getSelectedImage() {
        // Null without a grid or without a selected URL; otherwise the URL wrapped by c.a.n.a.
        return imageGrid != null && imageGrid.getSelectedImageUrl() != null ? c.a.n.a(imageGrid.getSelectedImageUrl()) : null;
    }

    @Override
    public void clearSelection() {
        if (imageGrid != null) {
            imageGrid.clearAdapterSelection();
        }
    }

    private void initTexts() {
        title.setText(localizer.text("upload.gallery"));
        permissionInfo.setText(localizer.text("imageUpload.permission"));
        // The not-connected button shows the localized "confirm" label, and initListeners wires it
        // to presenter.confirm.
        button.setText(localizer.buttonText("confirm"));
    }

    private void initListeners() {
        button.setOnClickListener(this::onConfirmClicked);
    }

    void onConfirmClicked(View view) {
        presenter.confirm();
    }

    /**
     * Counterpart of initListeners, used only while the permission request is pending.
     */
    private void clearListeners() {
        button.setOnClickListener(null);
    }

    /**
     * Requires the host activity to be ImagePickerActivity.
     */
    private void setPickerState(int count) {
        ((ImagePickerActivity) getActivity()).setSelectedCount(count);
    }

    private void onImageSelected(@NonNull ImageFolder folder) {
        // Forwards the tapped folder; what opening it does is up to the presenter.
        presenter.onFolderSelected(folder);
    }
}
