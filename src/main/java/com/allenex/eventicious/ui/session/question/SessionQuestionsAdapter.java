/*
 * Recycler adapter for the session questions list: it starts from an empty ArrayList tied to the
 * given RecyclerView, then passes itself to incoming and outgoing question delegates, which share
 * one listener, and to a g instance.
 */
package com.allenex.eventicious.ui.session.question;

import android.support.v7.widget.RecyclerView;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.minyushov.android.adapter2recyclerx.g;

import java.util.ArrayList;

class SessionQuestionsAdapter extends ModularAdapter<RecyclerView.ViewHolder, com.minyushov.android.adapter2recyclerx.d> {
    SessionQuestionsAdapter(com.allenex.eventicious.ui.common.widget.RecyclerView view, QuestionItemView.QuestionListener questionListener) {
        super(new com.cuttingedge.adapter2recycler.Adapter.a<>(view, new ArrayList<>()));

        new QuestionItemDelegate.IncomingDelegate<QuestionRow.OtherQuestionItem>(questionListener).a(this);
        new QuestionItemDelegate.OutgoingDelegate<QuestionRow.OwnQuestionItem>(questionListener).a(this);
        new g().a(this);
    }
}
