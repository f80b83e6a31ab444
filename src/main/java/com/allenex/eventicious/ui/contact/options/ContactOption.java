/*
 * Defines the two contact menu entries, each holding a string resource title and using its ordinal
 * as its id.
 */
package com.allenex.eventicious.ui.contact.options;

import com.allenex.eventicious.ui.common.options.OptionItem;
import com.allenex.powernestle.mercurydevelios.R;

public enum ContactOption implements OptionItem {
  ADD(R.string.attendee_add),
  BLOCK(R.string.attendee_block);

  private final int title;

  ContactOption(int title) {
    this.title = title;
  }

  @Override
  public int getTitle() {
    return title;
  }

  @Override
  public int getId() {
    // The id is the ordinal, so reordering the constants changes every id the presenter compares
    // against.
    return ordinal();
  }
}
