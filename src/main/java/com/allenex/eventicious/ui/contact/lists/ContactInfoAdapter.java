/*
 * Shows a contact's phone, email, social links, skills and interests as one list row inside the
 * adapter2recycler framework. The class is abstract and registers itself as the row view's
 * ContactInfoListener on each bind, so a concrete subclass supplies the reactions to that view's
 * callbacks. ContactInfoItem wraps a ContactDetails and supplies the identity and content checks
 * for the row.
 */
package com.allenex.eventicious.ui.contact.lists;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.contact.info2.ContactDetails;
import com.allenex.eventicious.ui.contact.views.ContactInfoFieldsView;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.e;

import java.util.Objects;

public abstract class ContactInfoAdapter extends com.cuttingedge.adapter2recycler.b.a implements ContactInfoFieldsView.ContactInfoListener {

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, a_2 item) {
        // The casts assume the holder came from createViewHolder and the item is a
        // ContactInfoItem; other types throw ClassCastException.
        bindContactInfo((ViewHolder < ContactInfoFieldsView >) holder, (ContactInfoItem) item);
    }

    public ViewHolder<ContactInfoFieldsView> createViewHolder(ViewGroup parent) {
        return new ViewHolder<>(new ContactInfoFieldsView(parent.getContext()));
    }

    public void bindContactInfo(ViewHolder<ContactInfoFieldsView> holder, ContactInfoItem item) {
        final ContactInfoFieldsView infoView = holder.getView();
        final ContactDetails contact = item.contact;

        infoView.setInterests(contact.getInterests());
        infoView.setSkills(contact.getSkills());
        infoView.setPhone(contact.getPhone());
        infoView.setEmail(contact.getEmail());
        infoView.setVk(contact.getVk());
        infoView.setFacebook(contact.getFacebook());
        infoView.setTwitter(contact.getTwitter());
        infoView.setLinkedin(contact.getLinkedin());
        infoView.setListener(this);
    }

    public static class ContactInfoItem implements d {
        /**
         * Held by reference, so the checks below read the ContactDetails as it is when they run;
         * changing it after wrapping changes their outcome.
         */
        final ContactDetails contact;

        public ContactInfoItem(ContactDetails contact) {
            this.contact = contact;
        }

        @Override
        public boolean b(d item) {
            return isSameItem((ContactInfoItem) item);
        }

        public boolean isSameItem(ContactInfoItem item) {
            // Returns true for any argument, so any two ContactInfoItems count as the same row.
            return true;
        }

        @Override
        public boolean a(d item) {
            return isSameContent((ContactInfoItem) item);
        }

        public boolean isSameContent(ContactInfoItem item) {
            // Compares, null-safely, exactly the eight values that bindContactInfo shows; a
            // difference only in name, title, company or bio still counts as equal content.
            return Objects.equals(contact.getPhone(), item.contact.getPhone())
                    && Objects.equals(contact.getEmail(), item.contact.getEmail())
                    && Objects.equals(contact.getVk(), item.contact.getVk())
                    && Objects.equals(contact.getFacebook(), item.contact.getFacebook())
                    && Objects.equals(contact.getTwitter(), item.contact.getTwitter())
                    && Objects.equals(contact.getLinkedin(), item.contact.getLinkedin())
                    && Objects.equals(contact.getSkills(), item.contact.getSkills())
                    && Objects.equals(contact.getInterests(), item.contact.getInterests());
        }

        @Override
        public boolean a() {
            return e.a(this);
        }

        @Override
        public Object c(d item) {
            return e.a(this, item);
        }
    }
}
