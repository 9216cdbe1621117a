/*
 * Shows the current photo list from the activity-scoped PhotoSelectViewModel in a three-column
 * grid and records the tapped photo's Uri in it as the selected photo. The adapter and width
 * observer are built in onCreateView, and the photo observer is added in onViewCreated, after the
 * adapter exists. Destroying the view clears the selected album in the same view model.
 */
package com.android.launcher3.feature.photo.fragment;

import screen.ScreenAware;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.FrameRecyclerBinding;

import com.android.launcher3.feature.photo.PhotoSelectViewModel;
import com.android.launcher3.feature.photo.adapters.PhotoAdapter;
import com.android.launcher3.feature.photo.model.PhotoItemView;

import java.util.List;

public class PhotoFragment extends Fragment implements ScreenAware {
    private PhotoSelectViewModel mViewModel;
    private FrameRecyclerBinding mBinding;

    private PhotoAdapter mAdapter;

    private void initViews() {
        final Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        final int widthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        // Falls back to the screen width when the view model has not published a width yet.
        final int contentWidth = mViewModel.getContentWidth().getValue()
                != null ? mViewModel.getContentWidth().getValue() : widthPixels;

        // Three columns match PhotoAdapter's cell side of a third of the content width, e.g. 360
        // px cells in a 1080 px width.
        mBinding.itemList.setLayoutManager(new GridLayoutManager(ctx, 3, RecyclerView.VERTICAL, false));
        mAdapter = new PhotoAdapter(ctx, photo -> onPhotoClick(photo), contentWidth);
        mBinding.itemList.setAdapter(mAdapter);

        mViewModel.getContentWidth().observe(getViewLifecycleOwner(), width -> updateContentWidth(width));
    }

    private void observePhotos() {
        // Each emission replaces the adapter's whole list.
        mViewModel.getPhotos().observe(getViewLifecycleOwner(), photos -> setPhotos(photos));
    }

    private void updateContentWidth(int w) {
        mAdapter.setContentWidth(w);
    }

    private void setPhotos(List<PhotoItemView> viewItems) {
        mAdapter.setItems(viewItems);
    }

    private void onPhotoClick(Uri photoUri) {
        // Stores the tapped photo's Uri in the shared view model.
        mViewModel.setSelectedPhoto(photoUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logScreenView();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        mViewModel = new ViewModelProvider(getActivity(), PhotoSelectViewModel.Companion.getFactory())
                .get(PhotoSelectViewModel.class);
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        mBinding = FrameRecyclerBinding.inflate(inflater, container, false);

        initViews();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the album selection whenever this view goes away, so the shared view model no
        // longer names an album.
        mViewModel.setSelectedAlbum(null);
    }

    @Override
    public String getScreen() {
        return "photo_page";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observePhotos();
    }
}
