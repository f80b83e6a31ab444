/*
 * Screen that shows one location's map image in a zoomable subsampling image view under a toolbar,
 * with progress and error panels switched by visibility. Navigation lifecycle callbacks attach and
 * detach the presenter, which pushes the title and the map record in. setMap switches to progress
 * and starts the image load, and the image view's own load callbacks then reveal the map or show
 * the error panel. Tapping the error placeholder shows progress again and asks the presenter to
 * retry.
 */
package com.allenex.eventicious.ui.map.location;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.allenex.eventicious.db.entities.MapInfo2;
import com.allenex.eventicious.services.image.PicassoImageDecoder;
import com.allenex.eventicious.services.image.RegionImageDecoder;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.DensityUtils;
import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.powernestle.mercurydevelios.R;

public class LocationMapView extends FrameLayout implements TransitionStep.ViewLifecycleListener, LocationMapContract.MapView2 {
    private final SubsamplingScaleImageView imageView;
    private final Toolbar toolbar;
    private final ProgressBar progressView;
    private final View progressContainer;
    private final View errorContainer;
    private final View errorView;

    private LocationMapContract.MapPresenter presenter;

    public LocationMapView(Context context) {
        this(context, null);
    }

    public LocationMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wraps the incoming context in the photo theme, so the layout inflated below and
        // getContext() both use that theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Photo), attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_map_location, this);

        imageView = (SubsamplingScaleImageView) findViewById(R.id.location_map_image);
        imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        imageView.setDoubleTapZoomScale(2);

        // Eight dp, converted to pixels once, is the side padding of the image; its top and bottom
        // padding come from the toolbar listener below.
        int padding = DensityUtils.dpToPx(8);

        imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                super.onImageLoaded();
                // The progress panel is hidden only here, after the image has loaded; setMap on
                // its own leaves progress showing.
                showMapContainer();
            }

            @Override
            public void onImageLoadError(Exception e) {
                super.onImageLoadError(e);
                showError();
            }
        });
        toolbar = (Toolbar) findViewById(R.id.location_toolbar);
        // Each time the toolbar is laid out, its bottom edge becomes both the top and bottom
        // padding of the image so the map clears the toolbar; a toolbar ending at 168px gives
        // 168px of padding above and below.
        toolbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            imageView.setPaddingRelative(padding, bottom, padding, bottom);
        });

        progressView = (ProgressBar) findViewById(R.id.location_progress);
        progressContainer = findViewById(R.id.location_progress_container);
        ProgressBarTint.setIndeterminateTint(progressView, ContextCompat.getColor(getContext(), R.color.lightish_blue));

        errorContainer = findViewById(R.id.location_error_container);
        errorView = findViewById(R.id.location_error_placeholder);
        errorView.setOnClickListener(v -> {
            // Progress is shown before the retry so the error panel goes away at once; presenter
            // is not null-checked here, so it must already be set.
            showProgress();
            presenter.retry();
        });
    }

    @Override
    public void onViewAppeared() {
        presenter.attach(this);
    }

    @Override
    public void onViewDisappeared() {
        presenter.detach();
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setMap(MapInfo2 map) {
        // Progress stays over the image while it decodes; the listener set in the constructor ends
        // this state.
        showProgress();
        // Both decoder factories are set before setImage so that this load uses them; the bitmap
        // decoder gets the same image path as the URI.
        imageView.setRegionDecoderFactory(RegionImageDecoder::new);
        imageView.setBitmapDecoderFactory(() -> new PicassoImageDecoder(map.getImagePath()));
        imageView.setImage(ImageSource.uri(map.getImagePath()));
    }

    public void showMapContainer() {
        imageView.setVisibility(VISIBLE);
        progressContainer.setVisibility(INVISIBLE);
        errorContainer.setVisibility(INVISIBLE);
    }

    public void showProgress() {
        imageView.setVisibility(VISIBLE);
        progressContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(INVISIBLE);
    }

    @Override
    public void showError() {
        imageView.setVisibility(INVISIBLE);
        progressContainer.setVisibility(INVISIBLE);
        errorContainer.setVisibility(VISIBLE);
    }

    void setPresenter(LocationMapContract.MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewDestroyed() {
        // Unregisters this view through ViewLifecycleUtil when the navigation step destroys it.
        ViewLifecycleUtil.unregister(this);
    }
}
