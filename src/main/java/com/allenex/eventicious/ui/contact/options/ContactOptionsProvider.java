/*
 * Builds the contact menu options from the chat room. ADD is in every list, and BLOCK is added
 * when the observed room's invitation status is ACCEPTED. If no room is stored yet, a list holding
 * ADD alone is emitted first.
 */
package com.allenex.eventicious.ui.contact.options;

import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.services.chats.Chats;
import com.allenex.eventicious.ui.common.options.OptionItem;
import com.allenex.eventicious.ui.common.options.OptionsContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactOptionsProvider implements OptionsContract.ItemsSource {
  private final Chats.ChatRoomStream chatRooms;

  public ContactOptionsProvider(final Chats.ChatRoomStream chatRooms) {
    this.chatRooms = chatRooms;
  }

  @Override
  public Observable<List<OptionItem>> observeItems() {
    // getRoom() is read once, and its emptiness decides whether an ADD-only list is emitted before
    // room updates arrive.
    return chatRooms.getRoom().isEmpty().flatMapObservable(showAdd -> {
      Observable<List<OptionItem>> options = chatRooms.observeRoom().map(entity -> {
        List<OptionItem> items = new ArrayList<>(2);
        items.add(ContactOption.ADD);

        if (entity.getInvitationStatus() == ChatRoom.InvitationStatus.ACCEPTED) {
          items.add(ContactOption.BLOCK);
        }

        return items;
      });

      // For example, with no stored room the menu first shows [ADD]; when observeRoom then emits
      // an ACCEPTED room, it becomes [ADD, BLOCK].
      if (showAdd) {
        return options.startWith(Collections.singletonList((OptionItem) ContactOption.ADD));
      } else {
        return options;
      }
    });
  }
}
