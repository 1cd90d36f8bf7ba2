package com.qualera.main.studyabroadshop.activity;

import static app.login.LoginTestSupport.await;
import static app.login.LoginTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginTestSupport;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.google.gson.JsonObject;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.PayOrderActivity;
import com.qualera.main.activity.CouponListActivity;
import com.qualera.main.activity.MainActivity;
import com.qualera.main.activity.ShopConfirmActivity;
import com.qualera.main.studyabroadshop.fragment.CountryShopFragment;
import com.qualera.process.ProcessTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop, a product, its confirmation and a coupon picked for it: the middle button opens the shop, a tag its product, buy its order. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        LoginTestSupport.setUp();
        MyApplication.getInstance().caseSDKInit();
    }

    @After
    public void tearDown() {
        LoginTestSupport.tearDown();
    }

    public static boolean shows(View v, String text) {
        return shown(v, text) != null;
    }

    private static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's row at the position as its screen lays it out, scrolled to as a person would. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return LoginTestSupport.shown(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The view scrolled into the window by its scrolling parent, as a person would, then shown. */
    public static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return LoginTestSupport.shown(view);
    }

    public static void tapTag(Activity shop, int position) {
        row(shop.findViewById(R.id.rv_skus_tags), position).performClick();
    }

    @Test
    public void shopTagsOpenTheirProducts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageview_bottom_bar_middle).performClick();
        AbroadShopActivity shop = next(AbroadShopActivity.class);
        RecyclerView grid = shop.findViewById(R.id.rv_skus_tags);
        assertEquals(5, grid.getAdapter().getItemCount());

        tapTag(shop, 0);
        AbroadDetailCopyActivity detail = next(AbroadDetailCopyActivity.class);
        View root = detail.getWindow().getDecorView();
        await("the first tag's product", () -> shows(root, "英国硕士全程申请"));
        scrolledTo(shown(root, "用户评价")).performClick();
        await("its comments", () -> shows(root, "顾问很专业") && shows(root, "拿到了offer"));
        // its description's image, sized from its url (-WxH)
        assertTrue(((ViewGroup) detail.findViewById(R.id.linearlayout_abroad_detail)).getChildAt(0).getLayoutParams().height > 0);

        tapTag(shop, 1);
        View visa = next(AbroadDetailCopyActivity.class).getWindow().getDecorView();
        await("the visa product", () -> shows(visa, "英国签证办理"));
        tapTag(shop, 2);
        View essay = next(AbroadDetailCopyActivity.class).getWindow().getDecorView();
        await("the essay product", () -> shows(essay, "文书精修"));
        tapTag(shop, 3);
        View language = next(AbroadDetailCopyActivity.class).getWindow().getDecorView();
        await("the language product", () -> shows(language, "雅思强化课程"));
    }

    /**
     * Products with a contract: the sample user signed the UK application's, so Buy is on; the
     * country tag picks the Australian package, whose unsigned contract keeps Buy off and opens
     * its sign page.
     */
    @Test
    public void aContractIsSignedBeforeBuying() {
        ProcessTabTest.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageview_bottom_bar_middle).performClick();
        tapTag(next(AbroadShopActivity.class), 0);
        AbroadDetailCopyActivity detail = next(AbroadDetailCopyActivity.class);
        View root = detail.getWindow().getDecorView();
        await("the UK application", () -> shows(root, "英国硕士全程申请"));
        detail.findViewById(R.id.tv_abroad_detail_buy).performClick();
        ShopConfirmActivity signed = next(ShopConfirmActivity.class);
        TextView contract = signed.findViewById(R.id.textview_shop_confirm_protocal_check);
        await("the signed contract", () -> "已签署".contentEquals(contract.getText()));
        assertTrue(signed.findViewById(R.id.textview_shop_confirm_goods_buy).isEnabled());

        ((View) shown(root, "澳大利亚").getParent()).performClick();
        View packages = (View) shown(root, "具体套餐").getParent();
        ((View) shown(packages, "名校申请").getParent()).performClick();
        await("the Australian application", () -> shows(root, "澳洲硕士全程申请"));
        detail.findViewById(R.id.tv_abroad_detail_buy).performClick();
        ShopConfirmActivity unsigned = next(ShopConfirmActivity.class);
        TextView status = unsigned.findViewById(R.id.textview_shop_confirm_protocal_check);
        await("the unsigned contract", () -> "未签署".contentEquals(status.getText()));
        assertFalse(unsigned.findViewById(R.id.textview_shop_confirm_goods_buy).isEnabled());
        LoginTestSupport.settle(); // the real-name record the contract dialog shows
        unsigned.findViewById(R.id.linearlayout_shop_confirm_protocal).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.textview_shop_confirm_user_info_btn).performClick();
        Intent sign = next(unsigned, com.qualera.main.activity.ContractSignActivity.class).getIntent();
        assertTrue(sign.getStringExtra("longUrl").contains("/contract/sign/"));
        // the coupon cache outlives this test (CacheManager keeps the first run's folder): the next confirmation reads its own
        com.qualera.util.CacheManager.getInstance(unsigned).remove("coupon_sp");
    }

    /** A product's country tabs (the app's codes uk, au, nzl) open that country's package of its service. */
    @Test
    public void aCountryTabOpensThatCountrysPackage() {
        // as AbroadDetailCopyCopyActivity.startDetail opens it: the Australian application
        Intent open = new Intent(MyApplication.getInstance(), AbroadDetailCopyCopyActivity.class)
                .putExtra("id", "2002").putExtra("service_id", "apply");
        AbroadDetailCopyCopyActivity detail = Robolectric.buildActivity(AbroadDetailCopyCopyActivity.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        await("the Australian application", () -> shows(root, "澳洲硕士全程申请"));
        shown(detail.findViewById(R.id.magicindicator_shop_detail_top), "英国").performClick();
        await("the UK application", () -> shows(root, "英国硕士全程申请"));
        shown(detail.findViewById(R.id.magicindicator_shop_detail_top), "新西兰").performClick();
        await("the New Zealand application", () -> shows(root, "新西兰硕士全程申请"));
        // an unknown code answers 404, which the page toasts before loading its default product
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A country's service page lists its products; one sold at its listed price shows that price alone. */
    @Test
    public void aCountrysServicePageShowsItsProductsPrice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountryShopFragment page = new CountryShopFragment();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        args.putString("which_country", "英国");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true); // as its pager shows it
        ListView list = host.findViewById(R.id.listview_country_detail);
        await("the UK application", () -> list.getChildCount() > 0 && shows(list, "英国硕士全程申请"));
        View row = list.getChildAt(0);
        assertEquals("30000.0", ((TextView) LoginTestSupport.shown(row.findViewById(R.id.textview_price_now))).getText().toString());
        assertFalse(row.findViewById(R.id.textview_price_even).isShown());
    }

    /** The visa product (tag 2) as the shop opens it. */
    public static AbroadDetailCopyActivity visaProduct() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageview_bottom_bar_middle).performClick();
        tapTag(next(AbroadShopActivity.class), 1);
        AbroadDetailCopyActivity detail = next(AbroadDetailCopyActivity.class);
        await("the visa product", () -> shows(detail.getWindow().getDecorView(), "英国签证办理"));
        return detail;
    }

    @Test
    public void buyingNeedsALogin() {
        LoginTestSupport.shown(visaProduct().findViewById(R.id.tv_abroad_detail_buy)).performClick();
        next(HomePageActivity.class);
    }

    @Test
    public void buyConfirmsAndCreatesAnUnpaidOrder() {
        ProcessTabTest.logIn();
        int before = ServerData.all("orders").size();
        visaProduct().findViewById(R.id.tv_abroad_detail_buy).performClick();
        ShopConfirmActivity confirm = next(ShopConfirmActivity.class);
        assertTrue(shows(confirm.getWindow().getDecorView(), "英国签证办理"));
        // Pick the usable coupon from the coupon list the confirmation opens
        View couponRow = confirm.findViewById(R.id.linearlayout_shop_confirm_event);
        // the row shows from its layout at once; the coupons the list reads arrive after
        await("the usable coupon", () -> couponRow.isShown()
                && !com.qualera.util.CacheManager.getInstance(confirm).getString("coupon_sp").isEmpty());
        LoginTestSupport.shown(couponRow).performClick();
        Intent asked = shadowOf(confirm).getNextStartedActivityForResult().intent;
        CouponListActivity coupons = next(CouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerview_coupon_list);
        await("the coupons", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        row(list, 1).performClick();
        shadowOf(confirm).receiveResult(asked, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        LoginTestSupport.shown(confirm.findViewById(R.id.textview_shop_confirm_goods_buy)).performClick();
        next(PayOrderActivity.class);
        JsonObject order = ServerData.all("orders").get(before);
        assertEquals("k4", order.get("skuId").getAsString());
        assertEquals("uc3", order.get("userCouponId").getAsString());
        assertEquals(1800, order.get("price").getAsInt());
        assertEquals("UNPAID", order.get("status").getAsString());
        // my coupons then show the coupon the order used as used
        CouponListActivity.Launcher.launch(confirm);
        RecyclerView mine = next(CouponListActivity.class).findViewById(R.id.recyclerview_coupon_list);
        await("my coupons", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() > 2);
        assertTrue(shows(row(mine, 2), "签证券200") && shows(row(mine, 2), "已使用"));
    }
}
