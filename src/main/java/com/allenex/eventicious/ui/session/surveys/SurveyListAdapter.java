/*
 * Builds and binds survey rows. a(ViewGroup) creates a SessionSurveyView wrapped in a ViewHolder,
 * and a(holder, item) casts both arguments and copies the title and status onto the row.
 * SurveyItem captures the title, status and link of a Survey, and its equals and hashCode compare
 * all three fields. The class stays abstract because a(SurveyItem) from b.c is left to subclasses.
 */
package com.allenex.eventicious.ui.session.surveys;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.db.entities.Survey;
import com.allenex.eventicious.ui.common.ViewHolder;

import java.util.Objects;

abstract class SurveyListAdapter extends com.cuttingedge.adapter2recycler.b.a
        implements com.cuttingedge.adapter2recycler.b.c<SurveyListAdapter.SurveyItem> {

    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // These casts hold only for holders made by createViewHolder and for SurveyItem items;
        // anything else throws ClassCastException.
        bindHolder((ViewHolder<SessionSurveyView>) holder, (SurveyItem) item);
    }

    public ViewHolder<SessionSurveyView> createViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionSurveyView(parent.getContext()));
    }

    public void bindHolder(final ViewHolder<SessionSurveyView> holder, final SurveyItem item) {
        final SessionSurveyView surveyView = holder.getView();
        surveyView.setName(item.title);
        // link is not shown on the row; it is kept only for the a(SurveyItem) path.
        surveyView.setStatus(item.status);
    }

    public static final class SurveyItem implements a_2 {
        final String title;
        final Survey.Status status;
        final String link;

        public SurveyItem(final Survey survey) {
            this.title = survey.getTitle();
            this.status = survey.getStatus();
            this.link = survey.getLink();
        }

        @Override
        public boolean a() {
            // Always returns false for every survey item.
            return false;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final SurveyItem that = (SurveyItem) o;

            // Items with equal title, status and link compare equal, so items rebuilt from a fresh
            // emission match their unchanged predecessors.
            return Objects.equals(title, that.title) && Objects.equals(status, that.status)
                    && Objects.equals(link, that.link);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, status, link);
        }
    }
}
