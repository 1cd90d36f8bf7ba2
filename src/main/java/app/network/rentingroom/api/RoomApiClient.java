/*
 * Gives RentingRoomApi's static room search an instance form. The single instance is created
 * eagerly when the class loads, and its arguments and callback are passed on unchanged.
 */
package app.network.rentingroom.api;

import com.qualera.http.rentingroom.model.ApiCallback;

/**
 * The renting-room gateway through a shared instance; the calls are RentingRoomApi's.
 */
public class RoomApiClient {

    private static final RoomApiClient INSTANCE = new RoomApiClient();

    public static RoomApiClient getInstance() {
        return INSTANCE;
    }

    public void searchRooms(String page, String size, String maxWeeks, String minPrice, String maxPrice,
                            String type, String id, ApiCallback callback) {
        RentingRoomApi.searchRooms(page, size, maxWeeks, minPrice, maxPrice, type, id, callback);
    }
}
