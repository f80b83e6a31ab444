/*
 * Shows attendee search results in the same contact rows as the main list. query asks the
 * SearchInteractor for records matching the tokens held by SearchAdapter. Binding fills each row,
 * picks its top, bottom or middle background, forwards clicks to the inherited listener and
 * forwards favorite toggles to onItemCheckListener.
 */
package com.allenex.eventicious.ui.contacts;

import android.view.ViewGroup;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.search.Search;
import com.allenex.eventicious.ui.search.SearchAdapter;

import java.util.Iterator;

public final class ContactsSearchAdapter extends SearchAdapter<AttendeeRecord, ViewHolder<ContactItemView>>
{
  private final Search.SearchInteractor model;
  private ValueListener<AttendeeRecord> onItemCheckListener;

  public ContactsSearchAdapter(final Search.SearchInteractor model)
  {
    this.model = model;
  }

  @Override
  public void onBindViewHolder(final AttendeeRecord item, final ViewHolder<ContactItemView> holder, final int position)
  {
    final ContactItemView view = holder.getView();
    view.setName(item.getFirstName(), item.getLastName(), item.getCompany());
    view.setPosition(item.getPosition());
    view.setFavorite(item.isFavorite());
    view.setPhoto(item.getPhoto());
    view.setAuthorized(item.isAuthorized());

    // Background kind: 1 - top item, 2 - bottom item, 0 - any other item.
    final int itemCount = getItemCount();
    // Position 0 always gets the top background, even when it is also the last item; with 3
    // results, position 2 gets the bottom one.
    if (position == 0) {
      view.setPosition(1);
    } else if (itemCount > 0 && position == itemCount - 1) {
      view.setPosition(2);
    } else {
      view.setPosition(0);
    }

    view.setOnClickListener(v -> {
      if (onClickListener != null) {
        onClickListener.onItemClick(item);
      }
    });

    // Reports toggles for this row's item; the checked state applied by setFavorite above is not
    // reported.
    view.setOnFavoriteChangedListener((buttonView, isChecked) -> {
      if (onItemCheckListener != null) {
        onItemCheckListener.onValueChanged(item, isChecked);
      }
    });
  }

  @Override
  public ViewHolder<ContactItemView> onCreateViewHolder(final ViewGroup parent, final int viewType)
  {
    // Search rows always show the favorite checkbox.
    return new ViewHolder<>(ContactItemView.build(parent.getContext(), true));
  }

  @Override
  protected io.reactivex.Observable<Iterator<AttendeeRecord>> query()
  {
    return model.searchItems(getTokens());
  }

  public void setOnItemCheckListener(final ValueListener<AttendeeRecord> onItemCheckListener)
  {
    this.onItemCheckListener = onItemCheckListener;
  }
}
