/*
 * Declares an entity contract that adds a readable image path.
 */
package com.allenex.eventicious.db.entities;

public interface MapInfo2 extends Entity {
    String getImagePath();
}
