/*
 * The info tab's page is a themed FrameLayout holding a RecyclerView, whose modular adapter gets
 * one module per row kind. Window attachment drives its lifecycle: attaching starts the presenter
 * and a time-format subscription, and detaching stops both and releases the attachment module.
 * setPresenter must be called before the view is attached, because onAttachedToWindow calls
 * presenter.attach without a null check.
 */
package com.allenex.eventicious.ui.session.info;

import android.content.Context;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.allenex.eventicious.i.ContentObservables;
import com.allenex.eventicious.ui.common.behaviour.AppBarConfigurable;
import com.allenex.eventicious.ui.common.behaviour.AppBarLayoutBehavior;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentListAdapter;
import com.allenex.eventicious.ui.session.info.description.SessionDescriptionAdapter;
import com.allenex.eventicious.ui.session.info.location.SessionLocationAdapter;
import com.allenex.eventicious.ui.session.info.speakers.SpeakerListAdapter;
import com.allenex.eventicious.ui.session.info.time.SessionTimeAdapter;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.g;

import java.util.ArrayList;
import java.util.List;

class SessionInfoView extends FrameLayout implements AppBarConfigurable, SessionInfoContract.InfoView {
    private final ModularAdapter<RecyclerView.ViewHolder, d> adapter;
    private final io.reactivex.disposables.CompositeDisposable settingsUpdateDisposable = new io.reactivex.disposables.CompositeDisposable();
    private SessionInfoContract.Presenter presenter;
    private AttachmentListAdapter attachmentModule;

    public SessionInfoView(Context context) {
        this(context, null);
    }

    public SessionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme wrapper becomes getContext(), so the inflated layout and every module below
        // use the session details theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Session_Details), attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.v_session_info, this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.session_details);
        // The adapter starts with an empty item list; rows arrive later through showSessionInfo.
        adapter = new com.cuttingedge.adapter2recycler.Adapter.a<>(recyclerView, new ArrayList<>()).a();

        new SpeakerListAdapter(getContext()).a(adapter);
        new SessionTimeAdapter().a(adapter);
        new SessionLocationAdapter(getContext()).a(adapter);
        new SessionDescriptionAdapter().a(adapter);
        new g().a(adapter);

        // Kept in a field because onDetachedFromWindow must call release on it.
        attachmentModule = new AttachmentListAdapter(getContext());
        attachmentModule.a(adapter);
    }

    void setPresenter(SessionInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        presenter.attach(this);
        // Each Uri from observeTimeFormat calls notifyDataSetChanged, which rebinds every row.
        settingsUpdateDisposable.add(ContentObservables.observeTimeFormat(getContext())
                .subscribe((io.reactivex.functions.Consumer<Uri>) uri -> adapter.notifyDataSetChanged()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.detach();
        attachmentModule.release();
        // clear leaves the composite usable when the view is attached again.
        settingsUpdateDisposable.clear();
    }

    @Override
    public void showSessionInfo(List<d> items, com.minyushov.android.adapter2recyclerx.a.b diff) {
        // A null second value, as on the first emission from SessionInfoSource, swaps with true
        // and applies nothing; otherwise the swap passes false, and the value's a method is then
        // applied to the adapter.
        adapter.swap(items, diff == null);

        if (diff != null) {
            diff.a(adapter);
        }
    }

    @Override
    public void setAppBar(AppBarLayout appBarLayout, boolean expand) {
        // The expand flag is ignored; the behavior is always enabled.
        AppBarLayoutBehavior.setEnabled(appBarLayout, true);
    }
}
