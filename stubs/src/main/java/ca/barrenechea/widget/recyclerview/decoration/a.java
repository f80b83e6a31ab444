// Stand-in for the double header adapter of the header-decor library
// (ca.barrenechea.widget.recyclerview.decoration), which no registry serves; written from the app's callers.
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Supplies the two header levels that {@link DoubleHeaderDecoration} draws: consecutive positions
 * with the same id share a header (or sub-header); a negative id means none.
 *
 * @param <H> the header holder type
 * @param <S> the sub-header holder type
 */
public interface a<H extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    long getSubHeaderId(int position);

    H onCreateHeaderHolder(ViewGroup parent);

    S onCreateSubHeaderHolder(ViewGroup parent);

    void onBindHeaderHolder(H holder, int position);

    void onBindSubHeaderHolder(S holder, int position);
}
