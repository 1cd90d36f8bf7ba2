/*
 * uploadAvatar sends an image through ApiClient and reads "url" from the JSON reply. A relative
 * path is made absolute against UrlConfig.baseUrl. The result is saved into the stored account and
 * into preferences, and then the handler the caller passed in gets MSG_AVATAR_UPLOADED.
 */
package app.common;

import android.app.Activity;
import android.os.Handler;

import app.http.callback.BaseCallback;
import app.network.ApiClient;

import com.qualera.entity.AccountInfo;
import com.qualera.util.AppUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the avatar image and stores the returned URL.
 */
public class AvatarUploader {

    public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_ALBUM = 2;
    public static final int SOURCE_CROP = 3;
    /**
     * The what-code that uploadAvatar posts to its handler once the URL is saved.
     */
    public static final int MSG_AVATAR_UPLOADED = 4;

    /**
     * Static, so refreshAvatarFileName changes it for every instance.
     */
    private static String avatarFileName = "avatar.png";

    public AvatarUploader(Activity activity, Handler handler) {
    }

    /** Derives the avatar file name from the stored API key. */
    public void refreshAvatarFileName() {
        // The name is the stored API key followed by ".png".
        avatarFileName = PreferenceUtil.getInstance().getString("apikey")
                + ".png";
    }

    /** Upload the avatar image file to the server. */
    public static void uploadAvatar(String imagePath, final Handler handler) {
        ApiClient.uploadPortrait(imagePath, new BaseCallback() {
            @Override
            public void onResponse(Call call, String jsonStr) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String relatedPath = jsonObj.getString("url");
                    String avatarUrl = relatedPath;
                    // A reply of "/img/a.png" becomes baseUrl() + "/img/a.png"; full http or https
                    // URLs are kept as they are.
                    if (!relatedPath.startsWith("http") && !relatedPath.startsWith("https")) {
                        avatarUrl = UrlConfig.baseUrl() + relatedPath;
                    }
                    AccountInfo info = AppUtils.getSavedAccount();
                    if (info != null) {
                        info.setPortraitUrl(avatarUrl);
                    }
                    // The account is saved even when getSavedAccount returned null.
                    AppUtils.saveAccount(info);
                    PreferenceUtil.getInstance().putString("avatar_url", avatarUrl);
                    handler.obtainMessage(MSG_AVATAR_UPLOADED).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
