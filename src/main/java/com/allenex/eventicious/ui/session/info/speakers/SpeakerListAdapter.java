/*
 * Adapts speaker items into contact rows. Each holder wraps a ContactItemView with a selectable
 * background. Binding copies name, company, position, photo and authorization flag into the view,
 * and clicks go to SpeakerContactHandler. SpeakerItem separates identity (the speaker and session
 * ids) from content (the displayed fields), and its equals requires both.
 */
package com.allenex.eventicious.ui.session.info.speakers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.b.c;
import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.contacts.ContactItemView;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.Objects;

@SuppressWarnings({"EqualsAndHashcode", "WeakerAccess"})
public final class SpeakerListAdapter extends com.cuttingedge.adapter2recycler.b.a implements c<SpeakerListAdapter.SpeakerItem> {
    @NonNull
    private final SpeakerClickListener clickHandler;

    public SpeakerListAdapter(@NonNull final Context context) {
        // Built once per adapter, so every row's click goes to the same handler and context.
        clickHandler = new SpeakerContactHandler(context);
    }

    @NonNull
    @Override
    public ViewHolder<ContactItemView> a(@NonNull final ViewGroup parent) {
        // Delegates to createSpeakerViewHolder.
        return createSpeakerViewHolder(parent);
    }

    @Override
    public void a(@NonNull final RecyclerView.ViewHolder holder, @NonNull final com.cuttingedge.adapter2recycler.a_2 item) {
        // Casts and delegates to bindSpeaker; another holder or item type would fail the cast.
        bindSpeaker((ViewHolder) holder, (SpeakerItem) item);
    }

    @NonNull
    public ViewHolder<ContactItemView> createSpeakerViewHolder(@NonNull final ViewGroup parent) {
        final ContactItemView view = ContactItemView.build(parent.getContext(), false);
        // Resolved from the view's own context, so the ripple follows its theme.
        view.setBackgroundResource(ThemeAttributes.resolveAttributeResourceId(view.getContext(), R.attr.selectableItemBackground));

        return new ViewHolder<>(view);
    }

    // Every field is set on each bind, so a recycled view shows nothing from its previous speaker.
    public void bindSpeaker(@NonNull final ViewHolder<ContactItemView> holder, @NonNull final SpeakerItem speaker) {
        final ContactItemView itemView = holder.getView();
        itemView.setName(speaker.firstName, speaker.lastName, speaker.company);
        itemView.setPosition(speaker.position);
        itemView.setPhoto(speaker.photoUrl);
        itemView.setAuthorized(speaker.authorized);
    }

    public void onItemClick(@NonNull final SpeakerItem item) {
        // Forwards to the SpeakerContactHandler built in the constructor.
        clickHandler.onSpeakerClicked(item);
    }

    // Immutable row model; identity is the speaker id together with the session id, so one speaker
    // in two sessions gives two distinct items.
    public static final class SpeakerItem implements d {
        final long speakerId;

        final long sessionId;

        @NonNull
        final String firstName;

        @NonNull
        final String lastName;

        @NonNull
        final String company;

        @NonNull
        final String position;

        @NonNull
        final String photoUrl;

        final boolean authorized;

        public SpeakerItem(
                final long speakerId,
                final long sessionId,
                @NonNull final String firstName,
                @NonNull final String lastName,
                @NonNull final String company,
                @NonNull final String position,
                @NonNull final String photoUrl,
                final boolean authorized) {
            this.speakerId = speakerId;
            this.sessionId = sessionId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.company = company;
            this.position = position;
            this.photoUrl = photoUrl;
            this.authorized = authorized;
        }

        @Override
        public boolean a(@NonNull final d otherItem) {
            // Content check, delegated to sameContentAs.
            return sameContentAs((SpeakerItem) otherItem);
        }

        @Override
        public boolean b(@NonNull final d otherItem) {
            // Identity check, delegated to sameIdAs.
            return sameIdAs((SpeakerItem) otherItem);
        }

        public boolean sameIdAs(@NonNull final SpeakerItem other) {
            // Both ids must match: speaker 7 in session 3 and speaker 7 in session 4 are different
            // rows.
            return Objects.equals(speakerId, other.speakerId)
                    && Objects.equals(sessionId, other.sessionId);
        }

        public boolean sameContentAs(@NonNull final SpeakerItem other) {
            // Covers every displayed field plus the authorization flag, so a change in any of them
            // counts as changed content for the same identity.
            return Objects.equals(firstName, other.firstName)
                    && Objects.equals(lastName, other.lastName)
                    && Objects.equals(company, other.company)
                    && Objects.equals(position, other.position)
                    && Objects.equals(photoUrl, other.photoUrl)
                    && Objects.equals(authorized, other.authorized);
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = this == o;
            if (!result && o != null && getClass() == o.getClass()) {
                final SpeakerItem other = (SpeakerItem) o;
                // Equal only when both identity and content match; hashCode hashes the same eight
                // fields, which keeps it consistent with this.
                result = sameIdAs(other) && sameContentAs(other);
            }
            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hash(speakerId, sessionId, firstName, lastName, company, position, photoUrl, authorized);
        }
    }

    public interface SpeakerClickListener {
        /**
         * Called when a speaker is clicked
         *
         * @param item a speaker item
         */
        void onSpeakerClicked(@NonNull SpeakerItem item);
    }
}
