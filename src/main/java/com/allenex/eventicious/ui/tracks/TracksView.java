/*
 * A vertical list of track rows, rebuilt from scratch on each setTracks call. Tracks are filtered
 * by their visibility flag, and a styled attribute decides whether hidden tracks are shown. Each
 * track that passes gets an inflated row showing its title and a colour-tinted image. The whole
 * view collapses to GONE when no track passes the filter.
 */
package com.allenex.eventicious.ui.tracks;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.eventicious.AppStyleables;
import com.allenex.eventicious.db.entities.Track;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.ArrayList;
import java.util.List;

public final class TracksView extends LinearLayout {


    private final boolean showHiddenTracks;

    public TracksView(Context context) {
        this(context, null);
    }

    public TracksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TracksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                AppStyleables.Styleable.TracksView, defStyleAttr, 0);
        // Index 0 of the styleable array. It defaults to false, so HIDDEN tracks are dropped
        // unless the attribute turns them on.
        showHiddenTracks = attributes.getBoolean(0, false);
        attributes.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTracks(List<Track> tracks) {
        // Clearing first makes each call replace the rows rather than append to them, so passing
        // the same list twice never duplicates rows.
        removeAllViews();

        final List<Track> actualTracks = new ArrayList<>();
        for (Track track : tracks) {
            final Track.VisibilityFlag visibilityFlag = track.getVisibilityFlag();

            // SHOW_EVENTS is always kept and HIDDEN only when the attribute is set. Any other flag
            // value is dropped.
            if (visibilityFlag == Track.VisibilityFlag.SHOW_EVENTS || (visibilityFlag == Track.VisibilityFlag.HIDDEN && showHiddenTracks)) {
                actualTracks.add(track);
            }
        }

        for (Track track : actualTracks) {
            addTrack(track);
        }

        // An all-filtered list (or an empty one) takes no layout space at all.
        setVisibility(actualTracks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addTrack(Track track) {
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly on the next line.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.i_track, this, false);
        addView(view);
        final TextView nameView = view.findViewById(R.id.track_name);
        final ImageView imageView = view.findViewById(R.id.track_image);

        nameView.setText(track.getTitle());
        // The track colour is applied as a tint over the image rather than as a separate
        // background.
        imageView.setColorFilter(track.getColor().getColor());
    }
}
