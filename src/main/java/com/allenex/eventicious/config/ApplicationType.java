/*
 * AppConfig reads general.applicationType into one of these after upper-casing it, so the setting
 * may be written in lowercase.
 */
package com.allenex.eventicious.config;

/**
 * Kind of application build: one bundled event, or a list of events loaded from the server.
 */
public enum ApplicationType {
    BRANDED,
    MULTI_EVENT_V2
}
