/*
 * Declares the info tab's three roles: a presenter that is attached to and detached from an
 * InfoView, a source that emits c values, and a view that receives a list of d items together with
 * an a.b value.
 */
package com.allenex.eventicious.ui.session.info;

import com.minyushov.android.adapter2recyclerx.c;
import com.minyushov.android.adapter2recyclerx.d;

import io.reactivex.Observable;

import java.util.List;

interface SessionInfoContract {
    interface Presenter {
        void attach(InfoView view);

        void detach();
    }

    interface Source {
        Observable<c> loadItems();
    }

    interface InfoView {
        void showSessionInfo(List<d> items, com.minyushov.android.adapter2recyclerx.a.b diff);
    }
}
