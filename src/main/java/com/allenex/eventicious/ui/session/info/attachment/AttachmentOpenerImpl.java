/*
 * Turns an attachment into navigation. Links open in the in-app web screen through Flow, and
 * downloaded files go to an external viewer chosen by MIME type, with a dialog when none can open
 * them.
 */
package com.allenex.eventicious.ui.session.info.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentOpener;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentListAdapter.AttachmentItem;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.WebLinksHandlingPolicy;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Flow;

import java.io.File;

final class AttachmentOpenerImpl implements AttachmentOpener {

    @NonNull
    private final Context context;

    AttachmentOpenerImpl(@NonNull final Context context) {

        this.context = context;
    }

    @Override
    public void openLink(@NonNull final AttachmentItem attachment) {
        if (attachment.url != null) {
            // Replaces the current Flow destination with a web screen for the URL, using the title
            // and the default link-handling policy.
            Flow.get(context).set(new WebKey(WebResourceFactory.createUrl(attachment.url, attachment.title), false, WebLinksHandlingPolicy.createDefaultPolicy()));
        }
    }

    @Override
    public void openFile(@NonNull final AttachmentItem attachment, @NonNull final File file) {
        final boolean[] result = new boolean[1];

        if (attachment.mimeType != null) {
            result[0] = IntentLauncher.openFile(context, file, attachment.mimeType);
        }

        // Reached when the MIME type is null or IntentLauncher reports failure; the OK button has
        // no listener, so it only dismisses the dialog.
        if (!result[0]) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.session_unsupported_file)
                    .setPositiveButton(R.string.common_ok, null)
                    .show();
        }
    }
}
