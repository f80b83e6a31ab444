/*
 * Feeds the contacts list from a ContactsModel: query supplies the attendee records and
 * nameIndexes the section letters, both passed through unchanged.
 */
package com.allenex.eventicious.ui.contacts;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;

import java.util.Iterator;

public final class ContactsAdapter extends Adapter
{
  private final ContactsMvp.ContactsModel model;

  public ContactsAdapter(final ContactsMvp.ContactsModel model)
  {
    this.model = model;
  }

  @Override
  public io.reactivex.Observable<Iterator<AttendeeRecord>> query()
  {
    return model.query();
  }

  @Override
  public io.reactivex.Observable<String> nameIndexes()
  {
    return model.loadNameIndexes();
  }
}
