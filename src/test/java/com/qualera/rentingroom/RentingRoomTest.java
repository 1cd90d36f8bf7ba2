/*
 * Robolectric tests of the room pages. The first test opens room 101, waits for its two room
 * types, and checks its name, code line and three amenity views. It then follows the app's own
 * navigation: each next page is built from the intent the last one started, read through
 * shadowOf(...).getNextStartedActivity(). The second room type opens its own page, where a price's
 * book button starts a booking form for that price. The apartment's submit opens a form that
 * refuses an empty name and starts nothing. Filled in, both forms finish and start the
 * confirmation page. The second test builds a room type by hand with no photos and checks that its
 * page still shows the bed.
 */
package com.qualera.rentingroom;

import static app.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.studyabroadshop.activity.ShopTest;
import com.qualera.rentingroom.activity.RentingRoomDetail2Activity;
import com.qualera.rentingroom.activity.RentingRoomDetailActivity;
import com.qualera.rentingroom.activity.RoomBookingActivity;
import com.qualera.rentingroom.activity.RoomRentingComformActivity;
import com.qualera.rentingroom.bean.RoomDetailBean;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A room shows its types and amenities; its enquiry is refused without a name, then sent, from the apartment and from a room type's price. */
@RunWith(RobolectricTestRunner.class)
public class RentingRoomTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    @Test
    public void roomDetailThenEnquiry() {
        // as RentingRoomDetailActivity.launch opens it from a room list
        Intent open = new Intent(MyApplication.getInstance(), RentingRoomDetailActivity.class).putExtra("params", "101");
        // The room id travels as the params extra, as the room list passes it.
        RentingRoomDetailActivity room = Robolectric.buildActivity(RentingRoomDetailActivity.class, open).setup().get();
        RecyclerView types = room.findViewById(R.id.recyclerview_renting_detail_type_container);
        // The adapter is checked for null because the list may have none until the server's answer
        // arrives.
        await("the room's two types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() == 2);
        assertEquals("Chapter King's Cross", ((TextView) room.findViewById(R.id.textviw_renting_detail_housename)).getText().toString());
        // The code line joins the label with the room's code, R101 for room 101.
        assertEquals("房源编号: R101", ((TextView) room.findViewById(R.id.textview_renting_room_detail_houseid)).getText().toString());
        // One child per amenity: three for this room.
        assertEquals(3, ((ViewGroup) LoginTestSupport.shown(room.findViewById(R.id.flexboxlayout_renting_room_equip_container))).getChildCount());
        // the second room type, tapped, opens its own page with its prices
        LoginTestSupport.shown(ShopTest.row(types, 1).findViewById(R.id.renting_item_room)).performClick();
        // The type page is built from the intent the tap started, so it gets exactly the extras
        // the room page sent.
        RentingRoomDetail2Activity type = Robolectric.buildActivity(RentingRoomDetail2Activity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        RecyclerView prices = type.findViewById(R.id.recyclerview_renting_detail2_house_type_container);
        ShopTest.scrolledTo(prices.getChildAt(0).findViewById(R.id.textview_renting_item_house_book)).performClick();
        Intent byPrice = shadowOf(type).getNextStartedActivity();
        // The first price row books by the price's own id, p3, not by the room's.
        assertEquals("p3", byPrice.getStringExtra("params"));

        LoginTestSupport.shown(room.findViewById(R.id.textview_renting_detail_submit)).performClick();
        Intent book = shadowOf(room).getNextStartedActivity();
        RoomBookingActivity form = Robolectric.buildActivity(RoomBookingActivity.class, book).setup().get();
        LoginTestSupport.shown(form.findViewById(R.id.btn_room_book_submit)).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        // A refused form starts nothing, so no confirmation intent is queued.
        assertNull(shadowOf(form).getNextStartedActivity());

        // the apartment's form books it by its id, the room type's by its price's id
        for (RoomBookingActivity f : new RoomBookingActivity[]{form, Robolectric.buildActivity(RoomBookingActivity.class, byPrice).setup().get()}) {
            ((EditText) f.findViewById(R.id.edittext_room_booking_name)).setText("Li Lei");
            ((EditText) f.findViewById(R.id.edittext_room_booking_email)).setText("lilei@mail.example");
            ((EditText) f.findViewById(R.id.edittext_room_booking_wechat)).setText("lilei2024");
            ((EditText) f.findViewById(R.id.edittext_room_booking_intime)).setText("2025-9-1");
            f.findViewById(R.id.btn_room_book_submit).performClick();
            // A successful submit finishes the form once the server answers; the await waits for
            // that.
            await("the confirmation", () -> f.isFinishing());
            assertEquals(RoomRentingComformActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A room type that comes without photos still opens its page, with its bed in the bed field. */
    @Test
    public void aRoomTypeWithoutPhotosOpensWithItsBed() {
        // Built directly, so the type has no photo list, only a name, a bed and an empty price
        // list.
        RoomDetailBean.RoomtypesBean studio = new RoomDetailBean.RoomtypesBean();
        studio.name = "Studio";
        studio.bed = "双人床";
        studio.prices = new ArrayList<>();
        Intent open = new Intent(MyApplication.getInstance(), RentingRoomDetail2Activity.class)
                .putExtra("currency", "£").putExtra("params", studio);
        RentingRoomDetail2Activity type = Robolectric.buildActivity(RentingRoomDetail2Activity.class, open).setup().get();
        assertEquals("双人床", ((TextView) type.findViewById(R.id.textview_renting_detail2_bed)).getText().toString());
    }
}
