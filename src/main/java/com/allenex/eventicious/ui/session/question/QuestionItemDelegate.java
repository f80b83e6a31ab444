/*
 * Binds question rows to QuestionItemView holders for a recycler adapter. A full bind hands the
 * shared listener to the view and draws the whole row, while a bind with payloads redraws only the
 * parts flagged in each integer mask. The two nested subclasses differ only in the row type they
 * accept and the style attribute used to build the view.
 */
package com.allenex.eventicious.ui.session.question;

import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

abstract class QuestionItemDelegate<V, T extends QuestionRow>
        extends com.cuttingedge.adapter2recycler.b.a<ViewHolder<QuestionItemView>, T> {
    private final QuestionItemView.QuestionListener listener;

    private QuestionItemDelegate(QuestionItemView.QuestionListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(ViewHolder<QuestionItemView> holder, T item) {
        holder.getView().setListener(listener);
        holder.getView().setQuestion(item);
    }

    @Override
    public void a(ViewHolder<QuestionItemView> holder, T item, List<Object> payloads) {
        // The payloads are treated as Integers; a mask of 6 (2 | 4) redraws the like state and
        // then the time or status, leaving text, avatar, name and delete button untouched.
        QuestionItemView view = holder.getView();

        // each payload is a bit mask of the parts of the row that changed
        for (int p : (List<Integer>) (List) payloads) {
            if ((p & 1) == 1) view.setLikesCount(item.answerCount);
            if ((p & 2) == 2) view.setLike(item);

            if ((p & 4) == 4) {
                // For accepted questions the like click handler is installed again along with the
                // time; pending ones show the status instead.
                if (item.question.isAccepted()) {
                    view.showTime(item.question.getTimestamp());
                    view.setLikeListener(item);

                } else {
                    view.showStatus();
                }
            }

            if ((p & 8) == 8) view.setText(item.question.getText());
            if ((p & 16) == 16) view.setAvatarImage(item.attendeeName);
            if ((p & 32) == 32) view.setAttendeeName(item.attendeeLabel);
            if ((p & 64) == 64) view.setRemovable(item);
        }
    }

    static final class IncomingDelegate<T> extends QuestionItemDelegate<T, QuestionRow.OtherQuestionItem> {
        @Override
        public ViewHolder<QuestionItemView> a(ViewGroup parent) {
            // The style attribute is passed as defStyleAttr, from which QuestionItemView reads its
            // theme and layout; the outgoing delegate does the same with its own attribute.
            QuestionItemView view = new QuestionItemView(parent.getContext(), null, R.attr.questionIncomingStyle);
            return new ViewHolder<>(view);
        }

        IncomingDelegate(QuestionItemView.QuestionListener listener) {
            super(listener);
        }
    }

    static final class OutgoingDelegate<T> extends QuestionItemDelegate<T, QuestionRow.OwnQuestionItem> {
        @Override
        public ViewHolder<QuestionItemView> a(ViewGroup parent) {
            QuestionItemView view = new QuestionItemView(parent.getContext(), null, R.attr.questionOutgoingStyle);
            return new ViewHolder<>(view);
        }

        OutgoingDelegate(QuestionItemView.QuestionListener listener) {
            super(listener);
        }
    }
}
