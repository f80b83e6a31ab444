/*
 * Renders one survey row: a theme-wrapped frame inflates a layout holding a name label and a
 * status label, and callers then set the title text and the status. The status label is hidden for
 * STARTED surveys. For ENDED and NOT_STARTED surveys it is shown with its own text and colour, on
 * a background tinted with a faint version of that same colour.
 */
package com.allenex.eventicious.ui.session.surveys;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Survey;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.common.utils.ViewUtils;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Displays a survey information in the surveys list.
 */

final class SessionSurveyView extends FrameLayout {

    private final TextView nameView;
    private final TextView statusView;

    public SessionSurveyView(final Context context) {
        this(context, null);
    }

    /**
     * Defaults the style attribute to surveyItemStyle, so rows built from code with no attributes
     * still pick up the item style.
     */
    public SessionSurveyView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.surveyItemStyle);
    }

    public SessionSurveyView(final Context context, final AttributeSet attrs, final int defStyle) {
        // The context is wrapped in the survey theme before it reaches super, so attribute
        // lookups, including defStyle, resolve against that theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Session_Details_Survey),
                attrs, defStyle);

        // Layout params are set here so the row fills the list's width and wraps its content
        // height, even when it is created without a parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this frame; the two findViewById calls below depend on this having run
        // first.
        inflate(getContext(), R.layout.i_session_survey, this);

        nameView = findViewById(R.id.survey_name);
        statusView = findViewById(R.id.survey_status);
    }

    void setName(final String name) {
        nameView.setText(name);
    }

    /**
     * status must not be null, since a switch on a null enum throws NullPointerException.
     */
    void setStatus(final Survey.Status status) {
        final Context c = getContext();

        switch (status) {
            case STARTED:
                statusView.setVisibility(GONE);
                break;

            case ENDED:
                statusView.setVisibility(VISIBLE);
                statusView.setText(R.string.survey_status_ended);
                setStatusColor(ContextCompat.getColor(c, R.color.watermelon));
                break;

            case NOT_STARTED:
                statusView.setVisibility(VISIBLE);
                statusView.setText(R.string.survey_status_not_started);
                setStatusColor(ContextCompat.getColor(c, R.color.lightish_blue));
                break;

            default:
                // For any other value the method only logs, so the label keeps the text, colour
                // and visibility from whatever was bound before.
                Logger.log("SurveyView", "Unsupported status is set: %s", status);
        }
    }

    private void setStatusColor(final int color) {
        statusView.setTextColor(color);
        // An alpha of 26 out of 255 is about 10% opacity, so the text shows the full colour while
        // the background tint shows the same hue at roughly a tenth of its strength.
        ViewUtils.setBackgroundTint(statusView, android.support.v4.graphics.ColorUtils.setAlphaComponent(color, 26));
    }

}
