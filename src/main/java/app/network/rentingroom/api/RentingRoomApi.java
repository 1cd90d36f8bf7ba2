package app.network.rentingroom.api;

import android.os.Handler;
import android.os.Looper;

import com.qualera.base.MyApplication;
import com.qualera.http.rentingroom.model.ApiCallback;
import com.qualera.http.rentingroom.model.ApiRequest;
import com.qualera.http.rentingroom.model.ApiResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The renting-room (51room) gateway: rooms by city, keyword search, room detail and the booking
 * enquiry. Replies are raw JSON bodies; callbacks run on the main thread.
 */
public class RentingRoomApi {

    static final String HOST = "https://www.rentals.example/renting/";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Home page of a country: legal_id "0" is the UK, "4" Australia. */
    public static void fetchHomePage(String legalId, ApiCallback callback) {
        get("home", callback, "legal_id", legalId);
    }

    /** Cities of a country grouped by initial letter. */
    public static void getCityList(String nationId, ApiCallback callback) {
        get("cities", callback, "nation_id", nationId);
    }

    /** Cities, areas and apartments whose name holds the key. */
    public static void searchKeyWords(String nation, String key, ApiCallback callback) {
        get("keywords", callback, "nation", nation, "key", key);
    }

    /** One page of rooms of a city, area or apartment (type and id), filtered by lease and price. */
    public static void searchRooms(String page, String size, String maxWeeks, String minPrice, String maxPrice,
                                   String type, String id, ApiCallback callback) {
        get("rooms", callback, "page", page, "size", size, "max_weeks", maxWeeks, "min_price", minPrice,
                "max_price", maxPrice, "type", type, "id", id);
    }

    public static void getRoomDetail(String id, ApiCallback callback) {
        get("rooms/" + (id == null ? "" : id), callback);
    }

    /** A booking enquiry for a room; the answer echoes the stored enquiry. */
    public static void submitEnquiry(String name, String email, String wechat, String inTime, String roomId,
                                     ApiCallback callback) {
        FormBody body = new FormBody.Builder().add("name", name).add("email", email).add("wechat", wechat)
                .add("in_time", inTime).add("room_id", roomId == null ? "" : roomId).build();
        send(new Request.Builder().url(HOST + "enquiry").post(body).build(), callback);
    }

    private static void get(String path, ApiCallback callback, String... params) {
        HttpUrl.Builder url = HttpUrl.get(HOST + path).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                url.addQueryParameter(params[i], params[i + 1]);
            }
        }
        send(new Request.Builder().url(url.build()).build(), callback);
    }

    private static void send(Request request, ApiCallback callback) {
        ApiRequest apiRequest = new ApiRequest(request.url().toString());
        MyApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(apiRequest, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body;
                try {
                    body = response.body() == null ? new byte[0] : response.body().bytes();
                } catch (IOException e) {
                    response.close();
                    MAIN.post(() -> callback.onFailure(apiRequest, e));
                    return;
                }
                int code = response.code();
                response.close();
                MAIN.post(() -> {
                    if (code < 200 || code >= 300) {
                        callback.onFailure(apiRequest, new IOException("HTTP " + code));
                        return;
                    }
                    try {
                        callback.onResponse(apiRequest, new ApiResponse(body));
                    } catch (RuntimeException e) {
                        callback.onFailure(apiRequest, e);
                    }
                });
            }
        });
    }
}
