/*
 * Full-screen zoomable photo screen with a toolbar title. Its lifecycle callbacks attach the
 * presenter when the view appears and detach it when it disappears, and while attached the
 * presenter calls setTitle and showPhoto. The image is faded in once the image library reports it
 * loaded, and the image padding follows the toolbar's size.
 */
package com.allenex.eventicious.ui.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.allenex.eventicious.services.image.PicassoImageDecoder;
import com.allenex.eventicious.services.image.RegionImageDecoder;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.powernestle.mercurydevelios.R;

class PhotoView extends FrameLayout implements TransitionStep.ViewLifecycleListener, PhotoContract.View2 {
    private final SubsamplingScaleImageView photoView;
    private final Toolbar toolbar;

    private PhotoContract.Presenter presenter;

    @SuppressWarnings("WeakerAccess")
    public PhotoView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("WeakerAccess")
    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wraps the context in the photo theme before inflating, so the inflated layout takes that
        // style rather than the caller's theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Photo), attrs, defStyleAttr);
        inflate(getContext(), R.layout.v_photo, this);

        photoView = findViewById(R.id.photo_photo);
        photoView.setDoubleTapZoomStyle(2);
        photoView.setDoubleTapZoomScale(2f);
        photoView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onImageLoaded() {
                super.onImageLoaded();

                // The fade starts only after the image has loaded, not when showPhoto is called.
                ViewAnimator2.fadeIn(photoView);
            }
        });

        // The padding listener runs again on every toolbar layout, so the padding follows toolbar
        // size changes; for example, a toolbar bottom of 168 px gives 168 px top padding and 84 px
        // bottom padding, and an odd value rounds down.
        toolbar = findViewById(R.id.photo_toolbar);
        // Top padding follows the toolbar's bottom edge, bottom padding is half of it
        toolbar.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> photoView
                .setPaddingRelative(
                        photoView.getPaddingStart(),
                        bottom,
                        photoView.getPaddingEnd(),
                        bottom / 2
                ));
    }

    @Override
    public void onViewAppeared() {
        // Subscriptions exist only while the view is shown; setPresenter must have run first, or
        // this throws NullPointerException.
        presenter.attach(this);
    }

    @Override
    public void onViewDisappeared() {
        presenter.detach();
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void showPhoto(String photoUri) {
        // Both decoder factories are set before setImage, so the load that setImage starts uses
        // them; the bitmap decoder captures this URI.
        photoView.setRegionDecoderFactory(RegionImageDecoder::new);
        photoView.setBitmapDecoderFactory(() -> new PicassoImageDecoder(photoUri));
        photoView.setImage(ImageSource.uri(photoUri));
    }

    @SuppressWarnings("WeakerAccess")
    void setPresenter(PhotoContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
