/*
 * Static helpers that pass user actions to other apps through Android intents: opening links and
 * files, dialing, texting, emailing, adding a contact and showing a map location. Each can method
 * builds the same intent as its matching action and asks the package manager whether any activity
 * handles it, so callers can check before acting. Some actions catch ActivityNotFoundException and
 * log it, while others let it reach the caller.
 */
package com.allenex.eventicious.services.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.allenex.eventicious.utils.FileUtils;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.contact.info2.ContactDetails;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class IntentLauncher {
    private static final String TAG = "SystemServices";

    public static void openUrl(Context context, String url) {
        // Null or empty urls are ignored and nothing is started.
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            openUri(context, uri);
        }
    }

    public static void openUri(Context context, Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The uri goes through FileUtils.normalizeUri before use, and a missing handler is logged
        // instead of thrown.
        intent.setData(FileUtils.normalizeUri(uri));
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            Logger.error(TAG, "Unable to open Web Browser", ex);
        }
    }

    public static void dialPhone(Context context, String number) {
        // There is no handler check or catch here; call canDialPhone first to avoid
        // ActivityNotFoundException when nothing can dial.
        context.startActivity(dialIntent(number));
    }

    public static boolean canDialPhone(Context context, String number) {
        final Intent intent = dialIntent(number);
        // resolveActivity returns null when no installed activity accepts the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void sendSms(Context context, String number) {
        context.startActivity(smsIntent(number));
    }

    public static boolean canSendSms(Context context, String number) {
        final Intent intent = smsIntent(number);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void sendEmail(final Context context, String email) {
        final Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        // Builds the same mailto intent as emailIntent, so canSendEmail checks the intent that
        // this method starts.
        emailIntent.setData(Uri.parse("mailto:" + email));
        context.startActivity(emailIntent);
    }

    public static void openLink(Context context, String url) {
        final Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse(url));
        context.startActivity(emailIntent);
    }

    public static boolean canSendEmail(Context context, String email) {
        final Intent intent = emailIntent(email);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static String documentViewerUrl(String url) {
        // Returns a hosted viewer link that embeds the given url by appending it to a fixed
        // prefix.
        return "https://docs.google.com/gview?embedded=true&url=" + url;
    }

    public static void addContact(Context context, ContactDetails contactDetails) {
        final Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // The name is joined with the title by ContactNameFormatter. Empty phone, email, company
        // and nickname values are left out, and the nickname goes into the job title field.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, ContactNameFormatter.joinName(contactDetails.getName(), contactDetails.getTitle()));

        if (!TextUtils.isEmpty(contactDetails.getPhone())) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactDetails.getPhone());
        }

        if (!TextUtils.isEmpty(contactDetails.getEmail())) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactDetails.getEmail());
        }

        if (!TextUtils.isEmpty(contactDetails.getCompany())) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contactDetails.getCompany());
        }

        if (!TextUtils.isEmpty(contactDetails.getNickname())) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactDetails.getNickname());
        }

        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            Logger.error(TAG, "Unable to create Contact", ex);
        }
    }

    private static Intent dialIntent(String phone) {
        final Uri call = Uri.parse("tel:" + phone);
        return new Intent(Intent.ACTION_DIAL, call);
    }

    private static Intent smsIntent(String phone) {
        final Uri sms = Uri.parse("sms:" + phone);
        return new Intent(Intent.ACTION_VIEW, sms);
    }

    private static Intent emailIntent(String email) {
        final Uri mail = Uri.parse("mailto:" + email);
        return new Intent(Intent.ACTION_VIEW, mail);
    }

    public static boolean openFile(Context context, File file, String mimeType) {
        // The authority string must match a FileProvider the app declares, or getUriForFile fails.
        final Uri uri = FileProvider.getUriForFile(context, "com.allenex.powernestle.mercurydevelios", file);
        final Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        final List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each activity that can open the file gets read access to the content uri before the
        // intent starts; when there is none, the method returns false and starts nothing.
        if (!resInfoList.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfoList) {
                final String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    public static void showMap(Context context, LatLng location, String title) {
        // For latitude 52.1, longitude 4.3 and title Hall this builds geo:0,0?q=52.1,4.3(Hall),
        // aimed at the Google Maps app package.
        final String geoIntentUrl = String.format(Locale.getDefault(), "geo:0,0?q=%s,%s(%s)", location.latitude, location.longitude, title);
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoIntentUrl));
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException ex) {
            // When that app is missing, it falls back to a web maps search for the same
            // coordinates, opened through openUri.
            final Uri mapSearchUrl = new Uri.Builder()
                    .scheme("https")
                    .encodedAuthority("www.google.com")
                    .encodedPath("maps/search/")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("query", String.format(Locale.getDefault(), "%s,%s", location.latitude, location.longitude))
                    .build();

            openUri(context, mapSearchUrl);
        }
    }
}
