/*
 * Holds the mobile service client and its ServiceConfig for the attendee and question services;
 * getTable passes the table name and row type straight to that client.
 */
package com.allenex.eventicious.api;

final class MobileTableClient {

    private final com.microsoft.windowsazure.mobileservices.a_2 azureClient;

    final ServiceConfig config;

    MobileTableClient(com.microsoft.windowsazure.mobileservices.a_2 azureClient,
                      ServiceConfig config) {

        this.azureClient = azureClient;
        this.config = config;
    }

    <T> com.microsoft.windowsazure.mobileservices.table.d<T> getTable(String name, Class<T> type) {
        return azureClient.a(name, type);
    }
}
