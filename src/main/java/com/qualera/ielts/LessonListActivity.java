/*
 * Shows the lessons of a course in a list and lets the user join a live lesson or watch its
 * playback. start passes a params string and an optional background image URL; initView reads
 * them, and logicEvent fetches the course with params and parses it with Gson. It then fills a
 * count header and the list, or shows the empty view on error or when there are no lessons.
 * Tapping a row acts on the lesson's status: in-progress lessons may first request permissions,
 * keeping the id in pendingLessonId until onRequestPermissionsResult resumes, and joinRoom fetches
 * room id and password before handing off to IeltsRoomUtils.
 */
package com.qualera.ielts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.activity.AppConfig;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.entity.AccountInfo;
import com.qualera.ielts.bean.IeltsClassListBean;
import com.qualera.ielts.dialog.LivePasswordDialog;
import com.qualera.ielts.live.IeltsRoomUtils;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.DateUtils;
import com.qualera.util.UserUtils;
import com.qualera.widget.EmptyNewView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表界面
 */
public class LessonListActivity extends BaseActivity {

    private TextView totalNumText;
    private ListView lessonListView;
    private EmptyNewView emptyView;
    /**
     * Course query taken from the launching intent; when it is empty, logicEvent sends no request
     * at all.
     */
    private String params;
    /**
     * Lesson id saved when a live join must wait for permissions; each such tap overwrites it, so
     * onRequestPermissionsResult joins only the most recently tapped lesson.
     */
    private String pendingLessonId;
    private boolean pendingFlag;
    private ImageView backgroundImage;

    /**
     * Extras are read back in initView under the same keys; a null or empty image URL removes the
     * background image from the layout.
     */
    public static void start(Context context, String params, String lessonImageUrl) {
        Intent intent = new Intent(context, LessonListActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("lesson_image_url", lessonImageUrl);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_lesson_list;
    }

    @Override
    protected void initView() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        totalNumText = findViewById(R.id.textview_lesson_list_total_num);
        findViewById(R.id.imageview_lesson_list_top_back).setOnClickListener(v -> finish());

        findViewById(R.id.imageview_lesson_list_top_right).setOnClickListener(v -> {
            SyllabusActivity.start(mContext);
        });

        emptyView = findViewById(R.id.emptyview_lesson_list);
        // Set up once here; afterwards it is toggled against the list by the request's error path
        // and by showLessons.
        emptyView.setBtnShow(false);
        emptyView.setSubTextShow(false);
        emptyView.setShowText("暂无课程");
        lessonListView = findViewById(R.id.listview_ielts_lesson_list);
        backgroundImage = findViewById(R.id.imageview_lesson_list);
        params = getIntent().getStringExtra("params");
        String lessonImageUrl = getIntent().getStringExtra("lesson_image_url");
        if (!TextUtils.isEmpty(lessonImageUrl)) {
            ImageLoader2.loadImage(backgroundImage, lessonImageUrl);
            backgroundImage.setVisibility(View.VISIBLE);
        } else {
            backgroundImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {
        // Without params, the count header and the list are never filled.
        if (!TextUtils.isEmpty(params)) {
            ApiClient.getIeltsCourse(params, new BaseCallback.LoginRedirectCallback(this) {
                @Override
                public void onErrorWithMsg(Call call, Exception e, String msg) {
                    // The parent callback still runs before the toast and the switch to the empty
                    // view.
                    super.onErrorWithMsg(call, e, msg);
                    Toast.makeText(LessonListActivity.this.mContext, msg, Toast.LENGTH_SHORT).show();
                    emptyView.setVisibility(View.VISIBLE);
                    lessonListView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call call, String response) {
                    IeltsClassListBean ieltsClassListBean = new Gson().fromJson(response, IeltsClassListBean.class);
                    // A null result counts as zero lessons and also sends showLessons to the empty
                    // view; Gson leaves result null when the field is absent from the response.
                    showTotalCount(ieltsClassListBean.result == null ? 0 : ieltsClassListBean.result.size());
                    showLessons(ieltsClassListBean.result);
                }
            });
        }
    }

    /**
     * isLive true joins the live room, and false opens playback. Both need a roomId and a
     * studentPassword in the response, even playback, which passes only the roomId.
     */
    private void joinRoom(String lessonId, boolean isLive) {
        // The request is asynchronous and only the success path is overridden here, so failures go
        // to the parent callback's handling.
        ApiClient.getIeltsRoomPassword(lessonId, new BaseCallback.LoginRedirectCallback(this) {
            @Override
            public void onResponse(Call call, String response) {
                // Empty defaults mean a missing field or bad JSON ends at the emptiness check
                // below, which tells the user the room could not be entered.
                String roomId = "";
                String password = "";

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("result")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (result.has("roomId")) {
                            roomId = result.getString("roomId");
                        }
                        if (result.has("studentPassword")) {
                            password = result.getString("studentPassword");
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure keeps whatever was read before it, so roomId may be set
                    // while password stays empty, which still fails the check below.
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(password)) {
                    // Used only for the display name passed on a live join.
                    AccountInfo accountInfo = UserUtils.getAccountInfo();
                    // Callbacks are registered before either join call so IeltsRoomUtils can
                    // report back to this screen; a failed live join opens a password dialog for
                    // the same lesson, while a failed playback does nothing more here.
                    IeltsRoomUtils.setCallbacks(new IeltsRoomUtils.JoinCallback(LessonListActivity.this.mContext) {
                        @Override
                        public void onJoinFailed() {
                            if (isLive) {
                                LivePasswordDialog livePasswordDialog = new LivePasswordDialog(LessonListActivity.this.mContext);
                                livePasswordDialog.setLessonId(lessonId);
                                livePasswordDialog.show();
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            super.onError(errorCode);
                        }
                    }, new IeltsRoomUtils.LoadCallback(LessonListActivity.this.mContext));
                    if (isLive) {
                        // mContext is this activity, which is why the cast to Activity holds.
                        IeltsRoomUtils.joinLiveRoom((Activity) LessonListActivity.this.mContext, roomId, password, accountInfo.getDisplayname());
                    } else {
                        IeltsRoomUtils.playBack((Activity) LessonListActivity.this.mContext, roomId);
                    }
                } else {
                    Toast.makeText(LessonListActivity.this.mContext, "进入教室失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showLessons(List<IeltsClassListBean.ResultBean> lessons) {
        // A null or empty list swaps in the empty view and leaves any earlier adapter in place
        // behind it.
        if (lessons == null || lessons.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            lessonListView.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            lessonListView.setVisibility(View.VISIBLE);
        }
        // A new anonymous adapter is set on each call; it reads the lessons list directly, so its
        // row count is that list's size.
        lessonListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return lessons.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                LessonViewHolder lessonViewHolder;
                // Recycled rows reuse the holder stored in the view tag; only a freshly inflated
                // row does the findViewById lookups.
                if (view == null) {
                    lessonViewHolder = new LessonViewHolder();
                    view = View.inflate(mContext, R.layout.item_lesson_list, null);
                    lessonViewHolder.teacherName = view.findViewById(R.id.textview_lesson_list_teacher_name);
                    lessonViewHolder.nameText = view.findViewById(R.id.textview_item_lesson_list_name);
                    lessonViewHolder.timeText = view.findViewById(R.id.textview_item_lesson_list_time);
                    lessonViewHolder.statusText = view.findViewById(R.id.textview_lesson_list_teacher_status);
                    lessonViewHolder.teacherAvatar = view.findViewById(R.id.imageview_lesson_list_teacher);
                    lessonViewHolder.liveLayout = view.findViewById(R.id.linearlayout_item_lesson_list_live);
                    lessonViewHolder.playIcon = view.findViewById(R.id.imageview_ielts_lesson_list);
                    view.setTag(lessonViewHolder);
                } else {
                    lessonViewHolder = (LessonViewHolder) view.getTag();
                }
                final IeltsClassListBean.ResultBean resultBean = lessons.get(i);

                lessonViewHolder.nameText.setText(resultBean.topic);
                // Start and end are reduced to hour and minute, so a value ending in T19:30:00
                // becomes 19:30; they stay empty when either timestamp is null.
                String starTime = "";
                String endTime = "";
                String dateText = "";
                if (resultBean.startTime != null && resultBean.endTime != null) {
                    starTime = DateUtils.formatDate(resultBean.startTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
                    endTime = DateUtils.formatDate(resultBean.endTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm");
                }
                // The day label needs both times non-empty; when DateUtils.daysBetween gives 0 it
                // reads 今天, when it gives 1 it reads 明天, and otherwise it is the start in
                // yyyy.MM.dd form.
                if (!TextUtils.isEmpty(resultBean.startTime) && !TextUtils.isEmpty(resultBean.endTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
                    Date date = null;
                    try {
                        date = sdf.parse(resultBean.startTime);
                        // parsed only to validate the end time
                        sdf.parse(resultBean.endTime);
                        int daysToStart = DateUtils.daysBetween(new Date(), date);
                        if (daysToStart == 0) {
                            dateText = "今天";
                        } else if (daysToStart == 1) {
                            dateText = "明天";
                        } else {
                            dateText = dayFormat.format(date);
                        }
                    } catch (ParseException e) {
                        // On a parse failure the day label stays empty, which hides the time line
                        // below.
                        e.printStackTrace();
                    }
                }
                // Visibility depends only on the day label, so when it is hidden the hour range
                // set below is hidden with it.
                if (TextUtils.isEmpty(dateText)) {
                    lessonViewHolder.timeText.setVisibility(View.GONE);
                } else {
                    lessonViewHolder.timeText.setVisibility(View.VISIBLE);
                }
                lessonViewHolder.timeText.setText(dateText + " " + starTime + "--" + endTime);
                // Each lesson must carry a non-null teacher, as its avatar and name are read
                // without a check.
                ImageLoader2.loadImage(lessonViewHolder.teacherAvatar, resultBean.teacher.avatar);
                lessonViewHolder.teacherName.setText(resultBean.teacher.name);
                // status must be non-null, since a switch on a null String throws; a value outside
                // the four cases leaves the status views as the layout or a recycled row last set
                // them.
                switch (resultBean.status) {
                    case "NOT_START":
                        lessonViewHolder.statusText.setVisibility(View.VISIBLE);
                        lessonViewHolder.statusText.setText("未直播");
                        // INVISIBLE rather than GONE keeps the live area's space in the row
                        // layout.
                        lessonViewHolder.liveLayout.setVisibility(View.INVISIBLE);
                        lessonViewHolder.statusText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_white_conner_transparent));
                        lessonViewHolder.statusText.setTextColor(Color.parseColor("#808080"));
                        break;
                    case "IN_PROGRESS":
                        // With live features off, in-progress and finished rows hide the status
                        // button, though its background and colour are still set.
                        if (AppConfig.liveEnabled) {
                            lessonViewHolder.statusText.setVisibility(View.VISIBLE);
                            lessonViewHolder.statusText.setText("立即听课");
                        } else {
                            lessonViewHolder.statusText.setVisibility(View.GONE);
                        }
                        lessonViewHolder.statusText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_blue_conner));
                        lessonViewHolder.statusText.setTextColor(Color.WHITE);
                        // Only in-progress rows show the live area and load the play icon into it.
                        ImageLoader2.loadImage(lessonViewHolder.playIcon, R.drawable.icon_ielts_play);
                        lessonViewHolder.liveLayout.setVisibility(View.VISIBLE);
                        break;
                    case "EXPIRED":
                        lessonViewHolder.liveLayout.setVisibility(View.INVISIBLE);
                        lessonViewHolder.statusText.setVisibility(View.VISIBLE);
                        lessonViewHolder.statusText.setText("已过期");
                        lessonViewHolder.statusText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_gray_conner));
                        lessonViewHolder.statusText.setTextColor(Color.parseColor("#eaeaea"));
                        break;
                    case "FINISHED":
                        if (AppConfig.liveEnabled) {
                            lessonViewHolder.statusText.setVisibility(View.VISIBLE);
                            lessonViewHolder.statusText.setText("观看回放");
                        } else {
                            lessonViewHolder.statusText.setVisibility(View.GONE);
                        }
                        lessonViewHolder.liveLayout.setVisibility(View.INVISIBLE);
                        lessonViewHolder.statusText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_blue_conner));
                        lessonViewHolder.statusText.setTextColor(Color.WHITE);
                        break;
                }
                // The listener reads status at tap time and branches the same four ways as the
                // rendering above.
                view.setOnClickListener(v -> {
                    switch (resultBean.status) {
                        case "NOT_START":
                            Toast.makeText(mContext, "视频还没有开始", Toast.LENGTH_SHORT).show();
                            break;
                        case "IN_PROGRESS":
                            if (AppConfig.liveEnabled) {
                                // remember the lesson while permissions are being requested
                                if (IeltsRoomUtils.requestPermissionsIfNeeded(LessonListActivity.this, 0)) {
                                    pendingLessonId = lessons.get(i).id;
                                } else {
                                    // No permission request was needed, so the live room is joined
                                    // at once.
                                    joinRoom(lessons.get(i).id, true);
                                }

                            } else {
                                Toast.makeText(mContext, "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "EXPIRED":
                            // Expired lessons only show a toast and never reach joinRoom.
                            Toast.makeText(mContext, "视频已超过一个月无法观看", Toast.LENGTH_SHORT).show();
                            break;
                        case "FINISHED":
                            if (AppConfig.liveEnabled) {
                                // Finished lessons open playback directly, with no permission
                                // step.
                                joinRoom(lessons.get(i).id, false);
                            } else {
                                Toast.makeText(mContext, "即将上线，敬请期待", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }

                });
                return view;
            }
        });
    }

    private void showTotalCount(int size) {
        SpannableStringBuilder totalText = new SpannableStringBuilder("共");
        // Only the digits of the count are coloured: for 12 the text becomes 共12次课程, and the span
        // covers indexes 1 up to 3 exclusive, just the two digits.
        totalText.append("" + size);
        // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the span's end out of the colour, so the
        // suffix stays plain.
        totalText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tag_color)), 1, 1 +
                ("" + size).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        totalText.append("次课程");
        totalNumText.setText(totalText);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // IeltsRoomUtils interprets the grant results; a type of 0 resumes the live join for the
        // saved pendingLessonId, and any other type does nothing here.
        IeltsRoomUtils.onPermissionsResult(this, permissions, grantResults, requestCode, new IeltsRoomUtils.PermissionCallback() {
            @Override
            public void onResult(int type) {
                if (type == 0) {
                    joinRoom(pendingLessonId, true);
                }
            }
        });
    }

    /**
     * Holds the seven child views of an item_lesson_list row; getView stores one in each inflated
     * row's tag.
     */
    class LessonViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView statusText;
        public TextView teacherName;
        public ImageView teacherAvatar;
        public LinearLayout liveLayout;
        public ImageView playIcon;
    }
}
