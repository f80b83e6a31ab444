/*
 * Turns contact menu selections into actions. ADD subscribes to the joiner's join result. BLOCK
 * runs the chat room's clearHistory on an IO thread and reports any failure to the attached
 * options view as an error message.
 */
package com.allenex.eventicious.ui.contact.options;

import com.allenex.eventicious.services.chats.ChatConnectionException;
import com.allenex.eventicious.services.chats.Chats;
import com.allenex.eventicious.ui.common.options.OptionItem;
import com.allenex.eventicious.ui.common.options.OptionsContract;
import com.allenex.eventicious.ui.common.options.OptionsMenuPresenter;
import com.allenex.eventicious.ui.contact.ContactContract;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.internal.functions.Functions;

public class ContactOptionsPresenter extends OptionsMenuPresenter {
  private final ContactContract.ChatJoiner actions;
  private final Chats.ChatRoomActions chatOperations;
  private final io.reactivex.disposables.CompositeDisposable actionDisposables = new io.reactivex.disposables.CompositeDisposable();

  public ContactOptionsPresenter(final OptionsContract.ItemsSource itemProvider, final ContactContract.ChatJoiner actions,
      final Chats.ChatRoomActions chatOperations) {
    super(itemProvider);

    this.actions = actions;
    this.chatOperations = chatOperations;
  }

  @Override
  public void detachView() {
    super.detachView();

    actionDisposables.clear();
  }

  @Override
  public void onItemSelected(final OptionItem optionItem) {
    final int id = optionItem.getId();
    // Matching by id works because each ContactOption id is its ordinal. join() is subscribed with
    // no callbacks, so nothing here reacts to its result.
    if (id == ContactOption.ADD.getId()) {
      actions.join().subscribe();
    } else if (id == ContactOption.BLOCK.getId()) {
      // Completion needs no action. Only the error path touches the UI, and observeOn puts it on
      // the main thread.
      chatOperations.clearHistory()
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(Functions.EMPTY_ACTION, err -> {
            // The view may be detached by the time the error arrives; in that case the error is
            // dropped.
            final OptionsContract.View2 view = getView();
            if (view != null) {
              // A connection failure maps to the network message; any other throwable gets the
              // generic API message.
              if (err instanceof ChatConnectionException) {
                view.showError(R.string.error_network);
              } else {
                view.showError(R.string.error_api);
              }
            }
          });
    }
  }
}
