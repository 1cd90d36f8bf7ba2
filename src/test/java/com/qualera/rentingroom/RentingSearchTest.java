/*
 * Robolectric tests of room search. Typing a keyword into SearchRoomActivity lists a matching city
 * and apartment. Tapping the city starts SearchRoomDetailActivity with the city's id and type, and
 * that page, built from the intent, lists two rooms and a footer. Its filter popup refuses a
 * maximum lease over 52 weeks with a toast. The second test opens RoomMapActivity in search mode
 * for city 3, which has no rooms, and waits for the loader to be hidden.
 */
package com.qualera.rentingroom;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.rentingroom.activity.SearchRoomActivity;
import com.qualera.rentingroom.activity.SearchRoomDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A keyword finds a city, whose room list loads; a lease over 52 weeks is refused. */
@RunWith(RobolectricTestRunner.class)
public class RentingSearchTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void keywordFindsCityAndItsRooms() {
        // Opened as from a list, not from the map.
        Intent open = new Intent(MyApplication.getInstance(), SearchRoomActivity.class).putExtra("is_from_map", false);
        SearchRoomActivity search = Robolectric.buildActivity(SearchRoomActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.edittext_renting_search)).setText("Lon");
        ListView results = search.findViewById(R.id.listview_search_room);
        await("the city and the apartment found", () -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        // Idling lets the ListView lay out its rows, so getChildAt(0) below returns the city's
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks position 0, the city, with id 0.
        results.performItemClick(LoginTestSupport.shown(results.getChildAt(0)), 0, 0);
        Intent city = shadowOf(search).getNextStartedActivity();
        assertEquals("1", city.getStringExtra("id"));
        // The started intent names the result's kind, city, beside its id, 1.
        assertEquals("city", city.getStringExtra("type"));

        SearchRoomDetailActivity list = Robolectric.buildActivity(SearchRoomDetailActivity.class, city).setup().get();
        RecyclerView rooms = list.findViewById(R.id.recyclerview_search_room_detail);
        // Three items: London's two rooms plus the footer row.
        await("London's two rooms and the footer", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 3);
        // Asks for the views of both room rows; the footer at position 2 is not asked for.
        ShopTest.row(rooms, 0);
        ShopTest.row(rooms, 1);

        LoginTestSupport.shown(list.findViewById(R.id.textview_search_room_detail_filter)).performClick();
        // The filter opens in a popup window, reached through the application's shadow, not
        // through the activity's views.
        View popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        ((EditText) LoginTestSupport.shown(popup.findViewById(R.id.renting_filter_max_period))).setText("60");
        LoginTestSupport.shown(popup.findViewById(R.id.renting_filter_submit)).performClick();
        assertEquals("最长租期不能超过 52 周", ShadowToast.getTextOfLatestToast());
    }

    /** A city without rooms, searched from the map: the loader stops. */
    @Test
    public void aCityWithoutRoomsOnTheMapStopsTheLoader() {
        Bundle params = new Bundle();
        params.putString("search_id", "3");
        params.putString("search_type", "city");
        params.putInt("type", RoomMapActivity.TYPE_SEARCH);
        // The map page reads its search id, type and mode from a Bundle under the params extra,
        // not from separate extras.
        Intent open = new Intent(MyApplication.getInstance(), RoomMapActivity.class).putExtra("params", params);
        RoomMapActivity map = Robolectric.buildActivity(RoomMapActivity.class, open).setup().get();
        View loader = map.findViewById(R.id.loading_room_map);
        // With no rooms to show, the loader must still end up GONE rather than spin.
        await("the loader gone", () -> loader.getVisibility() == View.GONE);
    }
}
