/*
 * Groups the interfaces of the indoor map screen: the view the presenter drives, the presenter the
 * view calls back, and the source that emits lists of map entries.
 */
package com.allenex.eventicious.ui.map.indoor;

import com.allenex.eventicious.db.EventDataStore;

import java.util.List;
import io.reactivex.Observable;

public class MapContract {

    interface View2 {
        void showSelector(List<EventDataStore.SessionAttendeeDao.AttendeeReader> maps);
        /**
         * In IndoorMapView this loads the map's image from its subtitle and shows its name.
         * setSelectedMapName only changes the name text.
         */
        void setSelectedMap(EventDataStore.SessionAttendeeDao.AttendeeReader map);
        void setSelectedMapName(String map);
        void showMapsError();
    }

    interface Presenter {
        void attachView(View2 view);
        void detach();
        void openSelector();

        void selectMap(EventDataStore.SessionAttendeeDao.AttendeeReader map);

        void retry();
    }

    interface DataSource {
        /**
         * Emits whole lists; the presenter treats each list as replacing the previous one.
         */
        Observable<List<EventDataStore.SessionAttendeeDao.AttendeeReader>> maps();
    }
}
