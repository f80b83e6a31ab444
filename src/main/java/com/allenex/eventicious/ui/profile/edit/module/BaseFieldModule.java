/*
 * Base for list items backed by a MultiValueField, pairing the field with a FieldTextWatcher that
 * writes trimmed edited text into it through updateValue; ProfileEditAdapter treats these items as
 * the focusable ones.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.adapter.DisposableBase;
import com.allenex.eventicious.ui.profile.edit.field.MultiValueField;

abstract class BaseFieldModule extends DisposableBase implements a_2 {

    final MultiValueField field;
    final FieldTextWatcher fieldWatcher;

    BaseFieldModule(MultiValueField field) {
        this.field = field;
        fieldWatcher = new FieldTextWatcher(field);
    }
}
