/*
 * Maps the integer login source and method codes passed to trackLogin to the text pieces that
 * GoogleAnalyticsTracker joins into its login label.
 */
package com.allenex.eventicious.services.analytics;

final class AnalyticsLabels
{
    /**
     * Only codes 0 to 7 are mapped. Any other code gives an empty string, which trackLogin leaves
     * out of the label.
     */
    static String sourceLabel(final int source)
    {
        switch (source)
        {
            case 0:
                return "fromStart";

            case 2:
                return "fromQuestions";

            case 7:
                return "fromMeeting";

            case 6:
                return "fromSocial";

            case 5:
                return "fromChat";

            case 1:
                return "fromProfile";

            case 4:
                return "fromSearch";

            case 3:
                return "fromWebview";

            default:
                return "";
        }
    }

    /**
     * Codes 1 to 6 and 8 are mapped, and 5 and 6 already hold a comma-joined pair. Any other code,
     * including 0 and 7, gives an empty string.
     */
    static String methodLabel(final int method)
    {
        switch (method)
        {
            case 8:
                return "localUser";

            case 4:
                return "foundUser";

            case 6:
                return "foundUser,byEmail";

            case 5:
                return "foundUser,byPhone";

            case 2:
                return "byEmail";

            case 1:
                return "byPhone";

            case 3:
                return "knownID";

            default:
                return "";
        }
    }
}
