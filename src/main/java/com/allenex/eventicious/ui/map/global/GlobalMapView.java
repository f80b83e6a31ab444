/*
 * Hosts the global map with a sliding bottom sheet for pin details. The first appearance creates
 * and starts the MapView and requests the map asynchronously. Later appearances resume it and pass
 * the kept map to the presenter again, and disappearance detaches the presenter and pauses the
 * map. The map is shown after a short delay, and insets that arrive before the map exists are
 * stored and applied once it is ready. Sheet slides move the map, fade the shades and the map
 * button, and set a flag that swallows touch-down events.
 */
package com.allenex.eventicious.ui.map.global;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.ui.common.InsetsDispatcher;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.powernestle.mercurydevelios.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class GlobalMapView extends FrameLayout implements OnMapReadyCallback, InsetsDispatcher,
        TransitionStep.ViewLifecycleListener, ActivityHost.ActivityResultListener, ActivityHost.PermissionResultListener,
        MapContract.PinView {

    /**
     * Delay in milliseconds for postDelayed before the hidden map is made visible.
     */
    private static final long SHOW_MAP_DELAY = 100L;

    private final MapView mapView;

    private final SlidingUpPanelLayout slideUpView;

    private final View pinView;
    private final TextView pinTitle;
    private final TextView pinText;

    private final View pinShadeTop;
    private final View pinShadeBottom;

    private final FloatingActionButton googleMapButton;

    /**
     * Insets received while googleMap is null. They are applied and then reset in onMapReady, and
     * the last call before that wins.
     */
    private Rect pendingMapPadding;

    private
    @Nullable
    GoogleMap googleMap;

    /**
     * Checks googleMap so that a reveal posted before onViewDestroyed does not show a map that is
     * no longer set.
     */
    private final Runnable showMapAction = new Runnable() {
        @Override
        public void run() {
            if (googleMap != null) {
                mapView.setVisibility(View.VISIBLE);
            }
        }
    };

    private MapContract.GlobalMapPresenter presenter;

    /**
     * When true, dispatchTouchEvent consumes touch-down events. It is set while the sheet is
     * opening or being dragged, and reset when the sheet anchors.
     */
    private boolean shouldSkipTouch = false;

    public GlobalMapView(@NonNull Context context) {
        this(context, null);
    }

    public GlobalMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_map_global, this);

        mapView = (MapView) findViewById(R.id.global_map);

        slideUpView = (SlidingUpPanelLayout) findViewById(R.id.global_map_slide_up);
        slideUpView.addPanelSlideListener(new PanelStateListener());
        slideUpView.addPanelSlideListener(new AnchorSlideListener());

        pinView = findViewById(R.id.pin_info_view);
        pinView.setOnClickListener(view -> slideUpView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED));

        pinTitle = (TextView) findViewById(R.id.pin_info_title);
        pinText = (TextView) findViewById(R.id.pin_info_text);

        pinShadeTop = findViewById(R.id.pin_info_shade_top);
        pinShadeBottom = findViewById(R.id.pin_info_shade_bottom);

        googleMapButton = (FloatingActionButton) findViewById(R.id.pin_google_map_button);

        final View moveToMyLocation = findViewById(R.id.global_map_my_location);
        // setPresenter must be called before this button is tapped or the view appears, because
        // presenter is used without a null check.
        moveToMyLocation.setOnClickListener(view -> {
            presenter.moveToMyLocation();
        });
    }

    @Override
    public void dispatchContentInsets(int left, int top, int right, int bottom) {

        if (googleMap != null) {
            pendingMapPadding = null;
            googleMap.setPadding(left, top, right, bottom);
        } else {
            pendingMapPadding = new Rect(left, top, right, bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The lifecycle is forwarded only once the map exists. Before that, onViewAppeared runs
        // the whole start-up sequence itself.
        if (googleMap != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // On detach the map is stopped, any pending reveal is cancelled and the map is hidden. The
        // next appearance therefore shows it only after the delay.
        if (googleMap != null) {
            mapView.onStop();
            mapView.removeCallbacks(showMapAction);
            mapView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewAppeared() {
        presenter.attachView(this);

        if (googleMap == null) {
            // On first appearance the MapView is created with no saved state, started, resumed and
            // asked for the map, and onMapReady continues from there. Later appearances only
            // resume it and call the presenter's onMapReady again, because the presenter dropped
            // its map in detachView.
            mapView.onCreate(null);
            mapView.onStart();
            mapView.onResume();

            mapView.getMapAsync(this);
        } else {
            mapView.onResume();
            // Show the map after a short delay.
            mapView.postDelayed(showMapAction, SHOW_MAP_DELAY);

            presenter.onMapReady(googleMap);
        }
    }

    @Override
    public void onViewDisappeared() {
        presenter.detachView();

        mapView.onPause();

        // Collapsing the sheet here means the next appearance starts with pin details closed.
        slideUpView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        slideUpView.requestLayout();
    }

    @Override
    public void onViewDestroyed() {
        // Nulling googleMap makes the next onViewAppeared run the full create sequence again.
        mapView.onDestroy();

        googleMap = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down is consumed without dispatch only while shouldSkipTouch is set. All other
        // actions go to the normal dispatch.
        return (shouldSkipTouch && ev.getAction() == MotionEvent.ACTION_DOWN) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Show the map after a short delay.
        mapView.postDelayed(showMapAction, SHOW_MAP_DELAY);

        this.googleMap = googleMap;

        // Stored padding is applied once and cleared before the presenter configures the map.
        if (pendingMapPadding != null) {
            googleMap.setPadding(pendingMapPadding.left, pendingMapPadding.top,
                    pendingMapPadding.right, pendingMapPadding.bottom);
            pendingMapPadding = null;
        }

        presenter.onMapReady(googleMap);
    }

    @Override
    public void showPinInfo(@NonNull MapContract.MapDataSource.MapPin pin) {

        // Touch-downs are swallowed only when the sheet is neither expanded nor anchored. The
        // button listener is replaced with one bound to this pin. Only a collapsed sheet is moved
        // to the anchor, so an expanded sheet stays expanded.
        if (slideUpView.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED &&
                slideUpView.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
            // Swallow the next touch-down event while the sheet is coming up.
            shouldSkipTouch = true;
        }

        pinTitle.setText(pin.getTitle());
        pinText.setText(pin.getSnippet());
        googleMapButton.setOnClickListener(view -> presenter.onPinSelected(pin));

        // Anchor the sheet if it is collapsed.
        if (slideUpView.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slideUpView.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }
    }

    @Override
    public void closePinInfo() {
        if (slideUpView.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || slideUpView.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            slideUpView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public void showError(int resId) {
        new AlertDialog.Builder(getContext())
                .setMessage(resId)
                .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener())
                .show();
    }

    public void setPresenter(@NonNull MapContract.GlobalMapPresenter presenter) {
        this.presenter = presenter;
    }

    private class PanelStateListener extends SlidingUpPanelLayout.SimplePanelSlideListener {

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            super.onPanelStateChanged(panel, previousState, newState);

            if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                shouldSkipTouch = false;
            }
        }

        /**
         * Any offset strictly between 0 and 1 blocks touch-downs. The fully collapsed and fully
         * expanded positions release them.
         */
        @Override
        public void onPanelSlide(View panel, float slideOffset) {

            // Avoiding the map manipulation when the user is swiping the sheet.
            shouldSkipTouch = slideOffset > 0 && slideOffset < 1;

            // Do the map translation to make it look like it scrolls with the sheet.
            final float y = -panel.getHeight() * slideOffset / 2;
            // The map moves up by half the panel height times the offset; for a panel 800 pixels
            // tall at offset 0.5, y is -200.
            mapView.setTranslationY(y);
        }
    }

    private class AnchorSlideListener extends SlidingUpPanelLayout.SimplePanelSlideListener {

        float anchorPoint;

        AnchorSlideListener() {
            final TypedValue anchorPointValue = new TypedValue();
            // The anchor point is read as a float from a dimension resource and compared against
            // slide progress below.
            getResources().getValue(R.dimen.pin_info_anchor_point, anchorPointValue, true);
            this.anchorPoint = anchorPointValue.getFloat();
        }

        /**
         * Taking anchorPoint 0.5 as an example: at progress 0.5 the shades and the button are both
         * at alpha 1. At 0.75 the shades drop to 0.5 while the button stays at 1. At 1 the shades
         * reach 0, and at 0.25 the button is at 0.5.
         */
        @Override
        public void onPanelSlide(View view, float progress) {
            // The pin view stays clickable until the panel is fully expanded.
            pinView.setClickable(progress < 1);

            // Fade out the shades.
            final float topAlpha = 1 - (progress - anchorPoint) / (1 - anchorPoint);
            pinShadeTop.setAlpha(topAlpha);
            pinShadeBottom.setAlpha(topAlpha);

            // Fade out the map button.
            final float mapAlpha = Math.min(progress, anchorPoint) / anchorPoint;
            googleMapButton.setAlpha(mapAlpha);
        }
    }
}
