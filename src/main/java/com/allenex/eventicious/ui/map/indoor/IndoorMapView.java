/*
 * Shows one zoomable indoor map image, the selected map's name, a button that opens a popup of
 * maps, a progress overlay and an error panel. The presenter reaches it through View2. The
 * lifecycle callbacks attach and detach the presenter, so setPresenter must be called before the
 * view appears or is clicked. Each show method sets the visibility of all five parts, giving four
 * states: progress, loaded, list error and image error.
 */
package com.allenex.eventicious.ui.map.indoor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.image.PicassoImageDecoder;
import com.allenex.eventicious.services.image.RegionImageDecoder;
import com.allenex.eventicious.ui.common.InsetsDispatcher;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.DensityUtils;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;
import android.support.v4.content.ContextCompat;

public class IndoorMapView extends FrameLayout implements InsetsDispatcher, ViewLifecycle.ViewLifecycleListener, MapContract.View2 {

    private final int paddingHorizontal;
    private final SubsamplingScaleImageView imageView;

    private final View errorContainer;
    private final ProgressBar progressView;
    private final View progressContainer;
    private final TextView selectedMapName;
    private final View selectMapNameContainer;
    private final View selectMapsButton;

    private PicassoImageDecoder picassoDecoder;
    private MapContract.Presenter presenter;

    public IndoorMapView(final Context context) {
        this(context, null);
    }

    public IndoorMapView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndoorMapView(final Context context, final AttributeSet attrs, final int defStyle) {
        // The context is wrapped in the photo theme before inflation. getContext() then returns
        // the wrapper, so the layout and the popup use that theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Photo), attrs, defStyle);

        inflate(getContext(), R.layout.v_map_indoor, this);

        // A fixed 8 dp side padding, converted to pixels, for dispatchContentInsets.
        paddingHorizontal = DensityUtils.dpToPx(8f);

        imageView = findViewById(R.id.indoor_map_image);
        // A double tap zooms to scale 2 and centres on the tapped point.
        imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        imageView.setDoubleTapZoomScale(2f);
        // The image's load result ends the progress state. Success shows the map. Failure shows
        // the error panel while the name and selector stay visible.
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                showMapContainer();
            }

            @Override
            public void onImageLoadError(Exception e) {
                showImageError();
            }
        });

        selectedMapName = findViewById(R.id.indoor_selected_map_name);
        selectMapNameContainer = findViewById(R.id.indoor_selected_map_name_container);
        selectMapsButton = findViewById(R.id.indoor_select_map_button);
        selectMapsButton.setOnClickListener(v -> presenter.openSelector());

        progressView = findViewById(R.id.indoor_progress);
        progressContainer = findViewById(R.id.indoor_progress_container);
        ProgressBarTint.setIndeterminateTint(progressView, ContextCompat.getColor(getContext(), R.color.lightish_blue));

        errorContainer = findViewById(R.id.indoor_error_container);
        // Progress is shown before retry, so the panel gives way at once. The presenter then
        // either reloads the selected map or reloads the lists.
        errorContainer.setOnClickListener(v -> {
            showProgress();
            presenter.retry();
        });
    }

    @Override
    public void onViewAppeared() {
        // Attaching makes the presenter load the map lists, and detaching cancels that loading.
        presenter.attachView(this);
    }

    @Override
    public void onViewDisappeared() {
        presenter.detach();
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    void setPresenter(final MapContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSelector(final List<EventDataStore.SessionAttendeeDao.AttendeeReader> maps) {
        final PopupMenu menu = new PopupMenu(getContext(), selectMapsButton, Gravity.TOP);
        for (EventDataStore.SessionAttendeeDao.AttendeeReader map : maps) {
            // The item id is the hash code of the map id. Two ids with equal hashes produce equal
            // item ids, and the click handler then picks whichever of those maps comes first in
            // the list.
            menu.getMenu().add(Menu.NONE, map.id().hashCode(), Menu.NONE, map.title());
        }

        menu.setOnMenuItemClickListener(menuItem -> {
            for (EventDataStore.SessionAttendeeDao.AttendeeReader map : maps) {
                if (menuItem.getItemId() == map.id().hashCode()) {
                    presenter.selectMap(map);
                    return true;
                }
            }

            // false when no listed map matches the clicked item.
            return false;
        });

        menu.show();
    }

    @Override
    public void setSelectedMap(final EventDataStore.SessionAttendeeDao.AttendeeReader map) {
        // Progress and the new name appear immediately. The image listener later replaces the
        // progress with the map or with the error panel.
        showProgress();
        setSelectedMapName(map.title());

        // Before the first selection there is no decoder, so nothing is cancelled. Later, pending
        // requests of the old decoder are cancelled and the old image is recycled before the new
        // load begins.
        if (picassoDecoder != null) {
            picassoDecoder.cancelRequests();
            imageView.recycle();
        }

        // The subtitle serves as the image URI. A new decoder is created per map, and the factory
        // returns that same instance on each call.
        picassoDecoder = new PicassoImageDecoder(map.subtitle());
        imageView.setRegionDecoderFactory(RegionImageDecoder::new);
        imageView.setBitmapDecoderFactory(() -> picassoDecoder);
        imageView.setImage(ImageSource.uri(map.subtitle()));
    }

    @Override
    public void setSelectedMapName(final String map) {
        selectedMapName.setText(map);
    }

    @Override
    public void showMapsError() {
        imageView.setVisibility(GONE);
        selectMapNameContainer.setVisibility(INVISIBLE);
        selectMapsButton.setVisibility(INVISIBLE);
        progressContainer.setVisibility(INVISIBLE);
        errorContainer.setVisibility(VISIBLE);
    }

    public void showMapContainer() {
        imageView.setVisibility(VISIBLE);
        selectMapNameContainer.setVisibility(VISIBLE);
        selectMapsButton.setVisibility(VISIBLE);
        progressContainer.setVisibility(INVISIBLE);
        errorContainer.setVisibility(INVISIBLE);
    }

    public void showProgress() {
        imageView.setVisibility(VISIBLE);
        selectMapNameContainer.setVisibility(VISIBLE);
        selectMapsButton.setVisibility(VISIBLE);
        progressContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(INVISIBLE);
    }

    private void showImageError() {
        progressContainer.setVisibility(INVISIBLE);
        imageView.setVisibility(GONE);
        selectMapNameContainer.setVisibility(VISIBLE);
        selectMapsButton.setVisibility(VISIBLE);
        errorContainer.setVisibility(VISIBLE);
    }

    @Override
    public void dispatchContentInsets(final int left, final int top, final int right, final int bottom) {
        // Only the top inset is used, applied to both top and bottom with a fixed 8 dp on each
        // side. The left, right and bottom insets are ignored.
        imageView.setPaddingRelative(paddingHorizontal, top, paddingHorizontal, top);
    }
}
