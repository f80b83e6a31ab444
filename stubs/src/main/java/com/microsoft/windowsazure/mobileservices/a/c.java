// Stand-in for the Azure Mobile Services client's OkHttp client factory
// (com.microsoft.windowsazure.mobileservices), which no registry serves; written from the app's callers.
package com.microsoft.windowsazure.mobileservices.a;

import okhttp3.OkHttpClient;

/**
 * Gives the HTTP client the mobile service client sends its requests with.
 */
public interface c {
    OkHttpClient a();
}
