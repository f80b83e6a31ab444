/*
 * Holds one row of the session question list: the question, its author's name and label, the
 * current user's like, the like count and whether the user wrote it. Three overridden methods
 * compare two rows. One matches rows by local question id, one checks every shown field, and one
 * returns a bit mask of the fields that differ. A list diff can use these to tell a changed row
 * from a different one and to rebind only the changed parts. Two subclasses fix the ownership
 * flag, so own and other questions also differ by type.
 */
package com.allenex.eventicious.ui.session.question;

import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.Objects;

class QuestionRow implements d {

    /**
     * The question as it stood when the list was built; the interactor passes a field-by-field
     * copy here.
     */
    final AttendeeSummary question;
    final String attendeeName;
    final String attendeeLabel;
    /**
     * The current user's like on this question, or null when there is none; only its id takes part
     * in the row comparisons.
     */
    final QuestionLike2 answer;
    /**
     * Number of likes on the question, read from the store when the list was built.
     */
    final int answerCount;
    final boolean isOwn;

    QuestionRow(AttendeeSummary question, String attendeeName, String attendeeLabel,
                QuestionLike2 answer, int answerCount, boolean isOwn) {
        this.question = question;
        this.attendeeName = attendeeName;
        this.attendeeLabel = attendeeLabel;
        this.answer = answer;
        this.answerCount = answerCount;
        this.isOwn = isOwn;
    }

    /**
     * Two rows stand for the same question when their local ids match, whatever their text or
     * likes; a newItem that is not a QuestionRow fails the cast with ClassCastException.
     */
    @Override
    public boolean b(d newItem) {
        final var temp = (QuestionRow) newItem;
        return Objects.equals(question.getId(), temp.question.getId());
    }

    /**
     * Checks the same fields as c; the question's read, synced and accepted values are not
     * compared, so a change only there leaves the content counted as unchanged.
     */
    @Override
    public boolean a(d newItem) {
        final var temp = (QuestionRow) newItem;
        return Objects.equals(answerCount, temp.answerCount)
                && Objects.equals(question.getServerId(), temp.question.getServerId())
                && Objects.equals(question.isDeleted(), temp.question.isDeleted())
                && Objects.equals(question.getText(), temp.question.getText())
                && Objects.equals(answer != null ? answer.getId() : null,
                temp.answer != null ? temp.answer.getId() : null)
                && Objects.equals(attendeeName, temp.attendeeName)
                && Objects.equals(attendeeLabel, temp.attendeeLabel)
                && Objects.equals(isOwn, temp.isOwn);
    }

    // Bit mask of the fields that changed, used as the change payload.
    @Override
    public Object c(d newItem) {
        final var temp = (QuestionRow) newItem;

        // Bits are 1 for the like count, 2 for the like id or server id, 4 for the deleted flag, 8
        // for the text, 16 for the name, 32 for the label and 64 for ownership; for example, a new
        // like that also raises the count gives 1 | 2 = 3.
        var flags = 0;
        flags |= Objects.equals(answerCount, temp.answerCount) ? 0 : 1;
        flags |= Objects.equals(answer != null ? answer.getId() : null,
                temp.answer != null ? temp.answer.getId() : null) ? 0 : 2;
        // A question that has just got its server id rebinds its like, so a like made on the row
        // carries that id and goes out with the next sync.
        flags |= Objects.equals(question.getServerId(), temp.question.getServerId()) ? 0 : 2;
        flags |= Objects.equals(question.isDeleted(), temp.question.isDeleted()) ? 0 : 4;
        flags |= Objects.equals(question.getText(), temp.question.getText()) ? 0 : 8;
        flags |= Objects.equals(attendeeName, temp.attendeeName) ? 0 : 16;
        flags |= Objects.equals(attendeeLabel, temp.attendeeLabel) ? 0 : 32;
        flags |= Objects.equals(isOwn, temp.isOwn) ? 0 : 64;
        return flags;
    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * Full value equality over whole question and like objects rather than chosen fields;
     * observeQuestions relies on it through list equality when dropping repeated lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QuestionRow that = (QuestionRow) o;
        return Objects.equals(answerCount, that.answerCount)
                && Objects.equals(question, that.question)
                && Objects.equals(answer, that.answer)
                && Objects.equals(attendeeName, that.attendeeName)
                && Objects.equals(attendeeLabel, that.attendeeLabel)
                && Objects.equals(isOwn, that.isOwn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(question, answer, answerCount, attendeeName, attendeeLabel, isOwn);
    }

    /**
     * Row for a question written by the current user, with isOwn fixed to true.
     */
    static final class OwnQuestionItem extends QuestionRow {
        OwnQuestionItem(AttendeeSummary question, String attendeeName, String attendeeLabel,
                        QuestionLike2 answer, int answerCount) {
            super(question, attendeeName, attendeeLabel, answer, answerCount, true);
        }
    }

    /**
     * Row for a question written by anyone else, with isOwn fixed to false.
     */
    static final class OtherQuestionItem extends QuestionRow {
        OtherQuestionItem(AttendeeSummary question, String attendeeName, String attendeeLabel,
                          QuestionLike2 answer, int answerCount) {
            super(question, attendeeName, attendeeLabel, answer, answerCount, false);
        }
    }
}
