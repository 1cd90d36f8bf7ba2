package com.qualera.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.login.LoginTestSupport;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.UriProxyActivity;
import com.qualera.discover.activity.DiscoverThreadActivity;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The route tables are found once the app starts the router (MyApplication.onCreate): ARouter.init
 * loads them through the register(...) calls that the build puts into LogisticsCenter
 * (tools/ARouterTables.java), since a JVM has no dex files to scan. A myoffer:// link reaches its
 * screen through UriProxyActivity on a fresh install too, before the privacy terms are agreed to.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aRoutePathLeadsToItsClass() {
        Postcard postcard = ARouter.getInstance().build("/app/main");
        LogisticsCenter.completion(postcard);
        assertEquals(RouteType.ACTIVITY, postcard.getType());
        assertEquals(MainActivity.class, postcard.getDestination());
    }

    @Test
    public void aLinkOpensItsScreenOnAFreshInstall() {
        // a new process: nothing has set the router up before the application starts, and no
        // consent is stored
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        PreferenceUtil.getInstance().putBoolean("need_show_privacy", false);
        MyApplication.getInstance().onCreate();
        Robolectric.buildActivity(UriProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("myoffer://app/discover/forum"))).setup();
        LoginTestSupport.await("the linked screen", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals(DiscoverThreadActivity.class.getName(),
                shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
