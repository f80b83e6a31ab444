package com.allenex.eventicious.ui.map.location;

import com.allenex.eventicious.db.entities.MapInfo2;

import io.reactivex.Observable;

/**
 * Groups the view, presenter and data source interfaces of the location map screen so each side
 * depends only on these.
 */
public class LocationMapContract {

    interface MapView2 {

        /**
         * Sets the location name.
         *
         * @param title The name.
         */
        void setTitle(String title);

        /**
         * Sets the Map information (the image).
         *
         * @param map The map information.
         */
        void setMap(MapInfo2 map);

        /**
         * Shows that the map is not loaded.
         */
        void showError();
    }

    /**
     * In LocationMapPresenter, retry restarts only the map load, and the title is loaded once per
     * attach.
     */
    interface MapPresenter {

        /**
         * Attaches itself to a UI.
         *
         * @param view A UI view.
         */
        void attach(MapView2 view);

        /**
         * Detaches itself from the UI.
         */
        void detach();

        /**
         * Reloads the Map.
         */
        void retry();
    }

    interface MapDataSource {

        /**
         * Loads the Map name.
         *
         * @return An observable sequence of the Map name.
         */
        Observable<String> loadTitle();

        /**
         * Loads the Map data (an image).
         *
         * @return An observable sequence of the Map data.
         */
        Observable<MapInfo2> loadMap();
    }
}
