/*
 * Shows count on the launcher icon badge, or removes the badge when count is zero or negative.
 */
package app.common.message.badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面图标角标：未读消息数，0 清除
 */
public class BadgeCounter {

    public static boolean setCount(Context context, int count) {
        return count > 0 ? ShortcutBadger.applyCount(context, count) : ShortcutBadger.removeCount(context);
    }
}
