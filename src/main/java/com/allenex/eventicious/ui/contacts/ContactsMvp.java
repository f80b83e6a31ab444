/*
 * Declares the contract between the contacts model, presenter and screen. The model supplies data
 * streams, the presenter is attached to and detached from a screen, and the screen exposes
 * placeholder, adapter and scroll-restore operations.
 */
package com.allenex.eventicious.ui.contacts;

import android.support.v7.widget.RecyclerView;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.ui.common.view.PlaceholderView;

import java.util.Iterator;

public interface ContactsMvp
{
  interface ContactsModel
  {
    io.reactivex.Completable setFavorite(AttendeeRecord attendee, boolean checked);

    io.reactivex.Observable<Iterator<AttendeeRecord>> query();

    io.reactivex.Observable<String> loadNameIndexes();

    AnalyticsTracker getTracker();

    String getTitle();
  }

  interface ContactsPresenter
  {
    /**
     * Paired with detach; ContactsView calls attach when added to a window and detach when
     * removed.
     */
    void attach(ContactsScreen view);

    void detach();

    void onViewAppeared();

    String getScreenName();
  }

  interface ContactsScreen
  {
    void setPlaceholder(PlaceholderView.Builder placeholder);

    void setAdapter(RecyclerView.Adapter adapter);

    void showPlaceholder();

    void hidePlaceholder();

    void restoreScrollState();
  }

  interface ContactClickListener
  {
    void onContactClicked(AttendeeRecord attendee);
  }
}
