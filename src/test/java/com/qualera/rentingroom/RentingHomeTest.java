/*
 * Robolectric tests of the renting home page, DiscoverRentingActivity. It opens on the UK, showing
 * two hot cities and two flats. Switching to Australia reloads the flats to one while the city row
 * still holds two, and a hot city's tap starts SearchRoomDetailActivity with the city's id. The
 * second test swaps the shared MyApplication.okHttpClient for one that fails every call, so the
 * country switch fails. The page then shows a toast and keeps the UK's flats and tab marker. The
 * swap is undone in a finally block so the static client is restored for later tests.
 */
package com.qualera.rentingroom;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.discover.activity.DiscoverRentingActivity;
import com.qualera.rentingroom.activity.SearchRoomDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;

/** The renting home (route /discover/renting) shows the country's hot cities and flats. */
@RunWith(RobolectricTestRunner.class)
public class RentingHomeTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void countrySwitchReloadsAndHotCityOpensItsRooms() {
        DiscoverRentingActivity home = Robolectric.buildActivity(DiscoverRentingActivity.class).setup().get();
        ViewGroup cities = home.findViewById(R.id.linearlayout_first_renting_hot_city_content);
        ViewGroup flats = home.findViewById(R.id.relativelayout_first_renting_selection_lodges_content);
        // The UK is the page's starting country; these counts come from the server's data.
        await("the UK hot cities and flats", () -> cities.getChildCount() == 2 && flats.getChildCount() == 2);

        home.findViewById(R.id.relativelayout_first_renting_country_aus).performClick();
        await("the Australian flats", () -> flats.getChildCount() == 1);
        // Only the flats change with the country here; the city row keeps two entries.
        assertEquals(2, cities.getChildCount());

        LoginTestSupport.shown(cities.getChildAt(0).findViewById(R.id.relativelayout_item_first_renting_hot_city)).performClick();
        Intent rooms = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchRoomDetailActivity.class.getName(), rooms.getComponent().getClassName());
        // The started intent carries the tapped city's id as a string extra.
        assertEquals("11", rooms.getStringExtra("id"));
    }

    @Test
    public void aCountrySwitchThatFailsIsToldAndKeepsTheShownCountrysTab() {
        DiscoverRentingActivity home = Robolectric.buildActivity(DiscoverRentingActivity.class).setup().get();
        ViewGroup flats = home.findViewById(R.id.relativelayout_first_renting_selection_lodges_content);
        await("the UK flats", () -> flats.getChildCount() == 2);

        // the network drops before the Australian page is asked for
        OkHttpClient online = MyApplication.okHttpClient;
        // newBuilder keeps the working client's settings; the added interceptor throws on every
        // request, so only calls made through the swapped client fail, before reaching the server.
        MyApplication.okHttpClient = online.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build();
        try {
            home.findViewById(R.id.relativelayout_first_renting_country_aus).performClick();
            await("the failure told", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even when the await fails, so a broken client never leaks into another test
            // through the static field.
            MyApplication.okHttpClient = online;
        }
        assertEquals(2, flats.getChildCount());
        // After the failure the UK marker stays shown and the Australian one stays hidden, so the
        // tabs still match the flats on screen.
        assertEquals(View.VISIBLE, home.findViewById(R.id.country_uk_tag).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.country_aus_tag).getVisibility());
    }
}
