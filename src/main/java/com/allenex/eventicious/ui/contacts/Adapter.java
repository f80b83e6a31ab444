/*
 * Binds attendee records from an iterator-backed query into contact rows and supplies fast-scroll
 * sections for them. Attaching to a RecyclerView runs performQuery, which also subscribes to
 * nameIndexes on an IO thread and delivers the letters on the main thread. updateSections needs
 * both the sorted letters and the Cursor unwrapped in setResult before it can build the
 * AlphabetIndexer, so whichever arrives second builds it. Row clicks and favorite toggles go to
 * listeners set within the package, and close clears the name-index subscription.
 */
package com.allenex.eventicious.ui.contacts;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.adapter.IteratorRecyclerAdapter;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.common.widget.AlphabetIndexer;

import java.sql.SQLException;
import java.sql.Wrapper;
import java.util.Arrays;
import java.util.Iterator;

public abstract class Adapter
    extends IteratorRecyclerAdapter<AttendeeRecord, ViewHolder<ContactItemView>>
    implements SectionIndexer
{
  private static final String TAG = "Adapter";

  /**
   * Holds the name-index subscription so close can cancel it; clear leaves the container usable
   * for later queries.
   */
  private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
  private ItemClickListener<AttendeeRecord> onClickListener;
  private ValueListener<AttendeeRecord> onItemCheckListener;
  private ContactsChangeListener onContactsChangeListener;

  /**
   * Cursor behind the current result; set in setResult and read by updateSections and
   * getSectionForPosition.
   */
  private Cursor cursor;
  private AlphabetIndexer indexer;
  /**
   * Sorted section letters from nameIndexes; null until the first emission arrives.
   */
  private String indexes;

  Adapter()
  {
  }

  @Override
  public ViewHolder<ContactItemView> onCreateViewHolder(final ViewGroup parent, final int viewType)
  {
    return new ViewHolder<>(ContactItemView.build(parent.getContext()));
  }

  @Override
  public void onBindViewHolder(final AttendeeRecord item,
                               final ViewHolder<ContactItemView> holder,
                               final int position)
  {
    final ContactItemView view = holder.getView();
    view.setName(item.getFirstName(), item.getLastName(), item.getCompany());
    // Sets the job-title text; the int overload called below picks the background instead.
    view.setPosition(item.getPosition());
    view.setFavorite(item.isFavorite());
    view.setPhoto(item.getPhoto());
    view.setAuthorized(item.isAuthorized());

    view.setOnFavoriteChangedListener((buttonView, isChecked) -> {
      if (onItemCheckListener != null) {
        onItemCheckListener.onValueChanged(item, isChecked);
      }
    });

    // Background kind: 1 - top item, 2 - bottom item, 0 - any other item.
    final int itemCount = getItemCount();
    // Position 0 is checked first, so a single-item list gets the top background; with 5 items,
    // position 4 gets the bottom one.
    if (position == 0) {
      view.setPosition(1);
    } else if (itemCount > 0 && position == itemCount - 1) {
      view.setPosition(2);
    } else {
      view.setPosition(0);
    }

    view.setOnClickListener(v -> {
      if (onClickListener != null) {
        onClickListener.onItemClicked(item);
      }
    });
  }

  @Override
  public void onAttachedToRecyclerView(final RecyclerView recyclerView)
  {
    super.onAttachedToRecyclerView(recyclerView);
    performQuery();
  }

  @Override
  protected void performQuery()
  {
    super.performQuery();
    disposable.add(
        nameIndexes()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                this::onNameIndexesReceived,
                this::onQueryError
            )
    );
  }

  public abstract io.reactivex.Observable<String> nameIndexes();

  void setOnClickListener(final ItemClickListener<AttendeeRecord> onClickListener)
  {
    this.onClickListener = onClickListener;
  }

  void setOnContactsChangeListener(final ContactsChangeListener onContactsChangeListener)
  {
    this.onContactsChangeListener = onContactsChangeListener;
  }

  void setOnItemCheckListener(final ValueListener<AttendeeRecord> onItemCheckListener)
  {
    this.onItemCheckListener = onItemCheckListener;
  }

  private void onNameIndexesReceived(final String indexes)
  {
    // Sorts the emitted characters so sections come out in order, for example "CAB" becomes "ABC".
    final char[] chars = indexes.toCharArray();
    Arrays.sort(chars);

    this.indexes = new String(chars);

    updateSections();
  }

  @Override
  public void setResult(final Iterator<AttendeeRecord> result)
  {
    super.setResult(result);

    try {
      // The result iterator must implement java.sql.Wrapper and unwrap to a Cursor, otherwise the
      // cast throws ClassCastException; an SQLException from unwrap is rethrown unchecked.
      this.cursor = Wrapper.class.cast(result).unwrap(Cursor.class);
      updateSections();
    } catch (SQLException e) {
      throw new RuntimeException("Can't unwrap the `Cursor`", e);
    }

    if (onContactsChangeListener != null) {
      // Reports true when the iterator has at least one record.
      onContactsChangeListener.onContactsChanged(result.hasNext());
    }
  }

  @Override
  public Object[] getSections()
  {
    // Without an indexer there are no sections and every section maps to position 0.
    return indexer != null ? indexer.getSections() : new Object[0];
  }

  @Override
  public int getPositionForSection(final int sectionIndex)
  {
    return indexer != null ? indexer.getPositionForSection(sectionIndex) : 0;
  }

  @Override
  public int getSectionForPosition(final int position)
  {
    int sectionIndex = 0;
    // Returns section 0 when there is no cursor, the cursor is empty, or no indexer has been built
    // yet.
    if (cursor != null && cursor.getCount() != 0) {
      try {
        if (indexer != null) {
          sectionIndex = indexer.getSectionForPosition(position);
        }
      } catch (CursorIndexOutOfBoundsException e) {
        // If reading the cursor at this position throws, the previous position's section is used,
        // so position 10 is answered with the section of position 9.
        sectionIndex = indexer.getSectionForPosition(position - 1);
      }
    }

    return sectionIndex;
  }

  private void updateSections()
  {
    // Runs after both sources arrive, in either order; sections are keyed on the cursor's lastName
    // column.
    if (cursor != null && indexes != null) {
      indexer = new AlphabetIndexer(
          cursor,
          cursor.getColumnIndex("lastName"),
          indexes
      );
    }
  }

  @Override
  protected void onQueryError(final Throwable e)
  {
    super.onQueryError(e);
    Logger.error(TAG, e);
  }

  @Override
  public void close()
  {
    super.close();
    // Cancels any pending name-index request after the base adapter is closed.
    disposable.clear();
  }

  interface ItemClickListener<T>
  {
    void onItemClicked(T item);
  }

  interface ContactsChangeListener
  {
    void onContactsChanged(boolean hasContacts);
  }

}
