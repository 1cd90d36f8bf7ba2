package com.qualera.base;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The route tables are found once the app starts the router: ARouter.init loads them through
 * the register(...) calls that the build puts into LogisticsCenter (tools/ARouterTables.java),
 * since a JVM has no dex files to scan.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aRoutePathLeadsToItsClass() {
        MyApplication.getInstance().caseSDKInit();
        Postcard postcard = ARouter.getInstance().build("/app/main");
        LogisticsCenter.completion(postcard);
        assertEquals(RouteType.ACTIVITY, postcard.getType());
        assertEquals(MainActivity.class, postcard.getDestination());
    }
}
