// Stand-in for the sticky header adapter of the header-decor library
// (ca.barrenechea.widget.recyclerview.decoration), which no registry serves; written from the app's callers.
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Supplies the headers that {@link StickyHeaderDecoration} draws: consecutive positions with the
 * same header id share one header; a negative id means no header.
 *
 * @param <T> the header holder type
 */
public interface b<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);

    /**
     * Told where the sticky (topmost) header is drawn: its id, the view type of the item under it
     * and its top in the RecyclerView.
     */
    interface a {
        void onPositionChanged(long id, int viewType, int y);
    }
}
