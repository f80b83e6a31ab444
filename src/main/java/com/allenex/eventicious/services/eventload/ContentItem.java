/*
 * Marker type for the results of component loaders; EventLoader keeps only zipped values of this
 * type.
 */
package com.allenex.eventicious.services.eventload;

interface ContentItem {

}
