/*
 * Builds and shows a popup that lists course documents and media files in two panes chosen by a
 * radio group, each pane with time, type and name sort headers and, when document classification
 * is on, class and admin tabs. initView inflates one of two layouts (type 0 or any other value)
 * and wires every handler. showPopup must follow it, because it returns early while no content
 * view exists; it then picks the adapter pair, loads the lists from WhiteBoradManager or through
 * the listener, applies a default time sort and places the window. Both adapter pairs exist from
 * the constructor on, and layoutType decides which pair the shared sort helpers write into.
 * Dismissal, photo actions and tab switches go out through CoursePopupListener.
 */
package com.zalnotra.layout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classroomsdk.ShareDoc;
import com.classroomsdk.WhiteBoradManager;
import com.qualera.activity.R;
import com.zalnotra.sort.NameSortComparator;
import com.zalnotra.sort.TimeSortComparator;
import com.zalnotra.sort.TypeSortComparator;
import com.zalnotra.chat.CourseListAdapter;
import com.zalnotra.chat.MediaListAdapter;
import com.zalnotra.chat.OldCourseListAdapter;
import com.zalnotra.chat.OldMediaListAdapter;
import com.zalnotra.tools.DeviceUtils;
import com.zalnotra.tools.DialogUtils;
import com.zalnotra.tools.ScreenAdapter;
import com.talkcloud.roomsdk.RoomControler;
import com.talkcloud.roomsdk.RoomUser;
import com.talkcloud.roomsdk.TKRoomManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own radio-group listener, which switches panes, and its own click listener, which
 * serves the close and photo buttons; the sort headers and tabs use inner listeners instead.
 */
public class CoursePopupWindow implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private Activity activity;

    /**
     * This is the value passed to ScreenAdapter.adaptLayout. The constructor parameter of the same
     * name goes to the course adapters and never reaches this field.
     */
    private String tag = "CoursePopupWindowUtils";

    private View contentView;
    private ArrayList<RoomUser> roomUsers;

    private PopupWindow popupWindow;
    private RadioButton courseRadio;
    private RadioButton mediaRadio;
    private RelativeLayout courseListLayout;
    private LinearLayout mediaListLayout;
    private LinearLayout tempLayout;
    private ListView courseListView;
    private ListView mediaListView;
    private TextView titleText;
    /**
     * Null until setListener is called. The tab handlers do nothing while it is null, but
     * showPopup calls it without a check on the type 0 classification path.
     */
    private CoursePopupListener listener;
    private TextView classTab;
    private TextView mediaClassTab;
    private TextView adminTab;
    private TextView mediaAdminTab;
    private LinearLayout classifiLayout;
    private LinearLayout mediaClassifiLayout;
    private ImageView timeSortIcon;
    private ImageView typeSortIcon;
    private ImageView nameSortIcon;
    private ImageView mediaTimeSortIcon;
    private ImageView mediaTypeSortIcon;
    private ImageView mediaNameSortIcon;
    /**
     * Both flags are kept between showPopup calls, so a reopened popup asks for the same class or
     * admin lists that were shown last.
     */
    private boolean isAdminShown = false;
    private boolean isMediaAdminShown = false;
    /**
     * Each sort state is 0 before its column has been touched, and 1 or 2 after. The click
     * handlers act only on 1 and 2. State 2 means the last sort used the direction shown by the
     * down icon, so the next click takes the other branch.
     */
    int mediaTimeSortState = 0;
    int mediaTypeSortState = 0;
    int mediaNameSortState = 0;

    /**
     * These are the course pane's counterparts of the media states above. showPopup sets
     * courseTimeSortState to 2, and a click on any column sets the other two to 1.
     */
    int courseTimeSortState = 0;
    int courseTypeSortState = 0;
    int courseNameSortState = 0;

    private MediaListAdapter mediaAdapter;
    private CourseListAdapter courseAdapter;
    private OldCourseListAdapter oldCourseAdapter;
    private OldMediaListAdapter oldMediaAdapter;
    /**
     * Set by initView and read by the sort helpers and onCheckedChanged, which are not given the
     * type directly. 0 selects the plain adapters and styles; any other value selects the Old
     * adapters and the old_ resources.
     */
    private int layoutType = 0;
    /**
     * Written by the touch interceptor on every touch and read in onDismiss. It starts as true, so
     * a dismissal before any touch does not notify the listener.
     */
    boolean touchInside = true;

    /**
     * All four adapters are created here whatever layout is used later. oldTag goes to both media
     * adapters and tag to both course adapters.
     */
    public CoursePopupWindow(Activity activity, ArrayList<RoomUser> roomUsers, String oldTag, String tag) {
        this.isMediaAdminShown = false;
        this.isMediaAdminShown = false;
        this.activity = activity;
        this.roomUsers = roomUsers;
        mediaAdapter = new MediaListAdapter(activity, oldTag);
        courseAdapter = new CourseListAdapter(activity, tag);
        oldCourseAdapter = new OldCourseListAdapter(activity, tag);
        oldMediaAdapter = new OldMediaListAdapter(activity, oldTag);
    }

    /**
     * Sorts docList in place with NameSortComparator, keeps the file id 0 entry first, then hands
     * the list to one adapter. mode 0 selects a course adapter and any other value a media
     * adapter; layoutType chooses between the plain and the Old one.
     */
    private void sortByName(Boolean isUp, ArrayList<ShareDoc> docList, int mode) {
        ShareDoc mWhiteboardShare = null;
        // The loop walks backwards so that removing index i does not shift the indices still to be
        // visited.
        for (int i = docList.size() - 1; i >= 0; i--) {
            if (docList.get(i).getFileid() == 0) {
                mWhiteboardShare = docList.get(i);
                docList.remove(i);
            }
        }

        NameSortComparator comparator = new NameSortComparator();
        comparator.setSortUp(isUp);
        // Collections.sort is stable, so entries that the comparator rates as equal keep their
        // previous relative order from the last sort.
        Collections.sort(docList, comparator);
        if (mWhiteboardShare != null) {
            // The entry held in mWhiteboardShare is put back at index 0 after sorting. As a
            // result, for example, a list [B, id0, A] sorted by name becomes [id0, A, B] in either
            // direction.
            docList.add(0, mWhiteboardShare);
        }
        // The same routing appears in all three sort helpers. The list is handed to setData after
        // it has been reordered, so the adapter receives the sorted order.
        if (mode == 0) {
            if (layoutType == 0) {
                courseAdapter.setData(docList);
            } else {
                oldCourseAdapter.setData(docList);
            }
        } else {
            if (layoutType == 0) {
                mediaAdapter.setData(docList);
            } else {
                oldMediaAdapter.setData(docList);
            }
        }
    }

    /**
     * Follows the same steps as sortByName, with TimeSortComparator. Callers pass FALSE both for
     * the default sort and for the first click after that default.
     */
    private void sortByTime(Boolean isUp, ArrayList<ShareDoc> docList, int mode) {
        ShareDoc mWhiteboardShare = null;
        for (int i = docList.size() - 1; i >= 0; i--) {
            if (docList.get(i).getFileid() == 0) {
                mWhiteboardShare = docList.get(i);
                docList.remove(i);
            }
        }
        TimeSortComparator comparator = new TimeSortComparator();
        comparator.setSortUp(isUp);
        Collections.sort(docList, comparator);
        if (mWhiteboardShare != null) {
            docList.add(0, mWhiteboardShare);
        }

        if (mode == 0) {
            if (layoutType == 0) {
                courseAdapter.setData(docList);
            } else {
                oldCourseAdapter.setData(docList);
            }
        } else {
            if (layoutType == 0) {
                mediaAdapter.setData(docList);
            } else {
                oldMediaAdapter.setData(docList);
            }
        }
    }

    /**
     * Follows the same steps as sortByName, with TypeSortComparator.
     */
    private void sortByType(Boolean isUp, ArrayList<ShareDoc> docList, int mode) {
        ShareDoc mWhiteboardShare = null;
        for (int i = docList.size() - 1; i >= 0; i--) {
            if (docList.get(i).getFileid() == 0) {
                mWhiteboardShare = docList.get(i);
                docList.remove(i);
            }
        }
        TypeSortComparator comparator = new TypeSortComparator();
        comparator.setSortUp(isUp);
        Collections.sort(docList, comparator);
        if (mWhiteboardShare != null) {
            docList.add(0, mWhiteboardShare);
        }

        if (mode == 0) {
            if (layoutType == 0) {
                courseAdapter.setData(docList);
            } else {
                oldCourseAdapter.setData(docList);
            }
        } else {
            if (layoutType == 0) {
                mediaAdapter.setData(docList);
            } else {
                oldMediaAdapter.setData(docList);
            }
        }
    }


    // 第一次对view进行加载
    public void initView(int type) {
        // The guard tests popupWindow, which only showPopup creates. Calls made after the first
        // showPopup return at once, while repeated calls made before it inflate and wire the views
        // again.
        if (popupWindow != null) {
            return;
        }
        // Stored because the sort helpers and onCheckedChanged run outside this method. The
        // listeners created below capture the parameter type itself.
        layoutType = type;
        if (type == 0) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.layout_course_popupwindow, null);
        } else {
            contentView = LayoutInflater.from(activity).inflate(R.layout.old_layout_course_popupwindow, null);
        }
        ScreenAdapter.adaptLayout(contentView, tag);

        courseRadio = (RadioButton) contentView.findViewById(R.id.rb_course_library);
        mediaRadio = (RadioButton) contentView.findViewById(R.id.rb_media);

        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radio_group_popup_layout);
        radioGroup.setOnCheckedChangeListener(this);

        courseListLayout = (RelativeLayout) contentView.findViewById(R.id.ll_course_list);
        mediaListLayout = (LinearLayout) contentView.findViewById(R.id.ll_media_list);
        tempLayout = (LinearLayout) contentView.findViewById(R.id.ll_temp);
        // The temp layout is hidden when the local user's role value is 4, and otherwise keeps its
        // layout visibility.
        if (TKRoomManager.getInstance().getMySelf().role == 4) {
            tempLayout.setVisibility(View.GONE);
        }
        // The file and media headers reuse the same child ids (tv_class, tv_admin, iv_time_sort
        // and so on). Each lookup must therefore be done inside its own header, not on
        // contentView.
        LinearLayout fileTitle = (LinearLayout) contentView.findViewById(R.id.popup_file_title_layout); // 课件库标题
        classTab = (TextView) fileTitle.findViewById(R.id.tv_class);
        adminTab = (TextView) fileTitle.findViewById(R.id.tv_admin);
        classifiLayout = (LinearLayout) fileTitle.findViewById(R.id.ll_classifi);
        // The admin tab starts with no highlight background, matching the class tab being selected
        // by default.
        adminTab.setBackgroundResource(R.color.nothing);

        if (type == 0) {
            classTab.setTextAppearance(activity, R.style.tv_class_checked);
        } else {
            classTab.setTextAppearance(activity, R.style.old_tv_class_checked);
            adminTab.setTextAppearance(activity, R.style.old_tv_class_no_checked);
        }

        timeSortIcon = (ImageView) fileTitle.findViewById(R.id.iv_time_sort);
        typeSortIcon = (ImageView) fileTitle.findViewById(R.id.iv_type_sort);
        nameSortIcon = (ImageView) fileTitle.findViewById(R.id.iv_name_sort);

        LinearLayout timeSort = (LinearLayout) fileTitle.findViewById(R.id.ll_time_sort);
        LinearLayout typeSort = (LinearLayout) fileTitle.findViewById(R.id.ll_type_sort);
        LinearLayout nameSort = (LinearLayout) fileTitle.findViewById(R.id.ll_name_sort);

        // Toggles the course time sort. State 1 sorts with FALSE and shows the down icon, then
        // moves to 2. State 2 sorts with TRUE and shows the up icon, then moves to 1. Any other
        // state sorts nothing, but still resets the other columns below.
        timeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (courseTimeSortState) {
                    case 1:
                        if (type == 0) {
                            sortByTime(Boolean.FALSE, courseAdapter.getData(), 0);
                            timeSortIcon.setImageResource(R.drawable.arrange_down);
                        } else {
                            sortByTime(Boolean.FALSE, oldCourseAdapter.getData(), 0);
                            timeSortIcon.setImageResource(R.drawable.old_arrange_down);
                        }
                        courseTimeSortState = 2;
                        break;
                    case 2:
                        if (type == 0) {
                            sortByTime(Boolean.TRUE, courseAdapter.getData(), 0);
                            timeSortIcon.setImageResource(R.drawable.arrange_up);
                        } else {
                            sortByTime(Boolean.TRUE, oldCourseAdapter.getData(), 0);
                            timeSortIcon.setImageResource(R.drawable.old_arrange_up);
                        }

                        courseTimeSortState = 1;
                        break;
                }
                // Setting the other two columns to 1 means their next click takes case 1. Together
                // with the icon reset, only one column in this pane ever shows a direction.
                courseTypeSortState = 1;
                courseNameSortState = 1;

                if (type == 0) {
                    nameSortIcon.setImageResource(R.drawable.arrange_none);
                    typeSortIcon.setImageResource(R.drawable.arrange_none);
                } else {
                    nameSortIcon.setImageResource(R.drawable.old_arrange_none);
                    typeSortIcon.setImageResource(R.drawable.old_arrange_none);
                }
            }
        });

        // Toggles the course type sort. Unlike the time handler, case 1 sorts with TRUE and shows
        // the down icon, and case 2 sorts with FALSE and shows the up icon.
        typeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (courseTypeSortState) {
                    case 1:
                        if (type == 0) {
                            sortByType(Boolean.TRUE, courseAdapter.getData(), 0);
                            typeSortIcon.setImageResource(R.drawable.arrange_down);
                        } else {
                            sortByType(Boolean.TRUE, oldCourseAdapter.getData(), 0);
                            typeSortIcon.setImageResource(R.drawable.old_arrange_down);
                        }
                        courseTypeSortState = 2;
                        break;
                    case 2:
                        if (type == 0) {
                            sortByType(Boolean.FALSE, courseAdapter.getData(), 0);
                            typeSortIcon.setImageResource(R.drawable.arrange_up);
                        } else {
                            sortByType(Boolean.FALSE, oldCourseAdapter.getData(), 0);
                            typeSortIcon.setImageResource(R.drawable.old_arrange_up);
                        }

                        courseTypeSortState = 1;
                        break;
                }
                courseTimeSortState = 1;
                courseNameSortState = 1;

                if (type == 0) {
                    nameSortIcon.setImageResource(R.drawable.arrange_none);
                    timeSortIcon.setImageResource(R.drawable.arrange_none);
                } else {
                    nameSortIcon.setImageResource(R.drawable.old_arrange_none);
                    timeSortIcon.setImageResource(R.drawable.old_arrange_none);
                }
            }
        });

        // Toggles the course name sort with the same direction pattern as the type handler: TRUE
        // on state 1 with the down icon, FALSE on state 2 with the up icon.
        nameSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (courseNameSortState) {
                    case 1:
                        if (type == 0) {
                            sortByName(Boolean.TRUE, courseAdapter.getData(), 0);
                            nameSortIcon.setImageResource(R.drawable.arrange_down);
                        } else {
                            sortByName(Boolean.TRUE, oldCourseAdapter.getData(), 0);
                            nameSortIcon.setImageResource(R.drawable.old_arrange_down);
                        }

                        courseNameSortState = 2;
                        break;
                    case 2:
                        if (type == 0) {
                            sortByName(Boolean.FALSE, courseAdapter.getData(), 0);
                            nameSortIcon.setImageResource(R.drawable.arrange_up);
                        } else {
                            sortByName(Boolean.FALSE, oldCourseAdapter.getData(), 0);
                            nameSortIcon.setImageResource(R.drawable.old_arrange_up);
                        }
                        courseNameSortState = 1;
                        break;
                }
                courseTimeSortState = 1;
                courseTypeSortState = 1;

                if (type == 0) {
                    timeSortIcon.setImageResource(R.drawable.arrange_none);
                    typeSortIcon.setImageResource(R.drawable.arrange_none);
                } else {
                    timeSortIcon.setImageResource(R.drawable.old_arrange_none);
                    typeSortIcon.setImageResource(R.drawable.old_arrange_none);
                }
            }
        });

        // The media header is built from the same ids as the file header, so its views are looked
        // up inside mediaListTitle.
        LinearLayout mediaListTitle = (LinearLayout) contentView.findViewById(R.id.popup_media_title_layout);
        mediaClassTab = (TextView) mediaListTitle.findViewById(R.id.tv_class);
        mediaAdminTab = (TextView) mediaListTitle.findViewById(R.id.tv_admin);
        mediaClassifiLayout = (LinearLayout) mediaListTitle.findViewById(R.id.ll_classifi);
        mediaAdminTab.setBackgroundResource(R.color.nothing);

        if (type == 0) {
            mediaClassTab.setTextAppearance(activity, R.style.tv_class_checked);
        } else {
            mediaClassTab.setTextAppearance(activity, R.style.old_tv_class_checked);
            mediaAdminTab.setTextAppearance(activity, R.style.old_tv_class_no_checked);
        }

        mediaTimeSortIcon = (ImageView) mediaListTitle.findViewById(R.id.iv_time_sort);
        mediaTypeSortIcon = (ImageView) mediaListTitle.findViewById(R.id.iv_type_sort);
        mediaNameSortIcon = (ImageView) mediaListTitle.findViewById(R.id.iv_name_sort);

        LinearLayout mediaTimeSort = (LinearLayout) mediaListTitle.findViewById(R.id.ll_time_sort);
        LinearLayout mediaTypeSort = (LinearLayout) mediaListTitle.findViewById(R.id.ll_type_sort);
        LinearLayout mediaNameSort = (LinearLayout) mediaListTitle.findViewById(R.id.ll_name_sort);

        // Mirrors the course time handler, but uses mode 1, the media adapters and the media state
        // and icon fields. It is kept separate so each pane has its own sort state.
        mediaTimeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mediaTimeSortState) {
                    case 1:
                        if (type == 0) {
                            sortByTime(Boolean.FALSE, mediaAdapter.getData(), 1);
                            mediaTimeSortIcon.setImageResource(R.drawable.arrange_down);
                        } else {
                            sortByTime(Boolean.FALSE, oldMediaAdapter.getData(), 1);
                            mediaTimeSortIcon.setImageResource(R.drawable.old_arrange_down);
                        }
                        mediaTimeSortState = 2;
                        break;
                    case 2:
                        if (type == 0) {
                            sortByTime(Boolean.TRUE, mediaAdapter.getData(), 1);
                            mediaTimeSortIcon.setImageResource(R.drawable.arrange_up);
                        } else {
                            sortByTime(Boolean.TRUE, oldMediaAdapter.getData(), 1);
                            mediaTimeSortIcon.setImageResource(R.drawable.old_arrange_up);
                        }
                        mediaTimeSortState = 1;
                        break;
                }
                mediaTypeSortState = 1;
                mediaNameSortState = 1;

                if (type == 0) {
                    mediaNameSortIcon.setImageResource(R.drawable.arrange_none);
                    mediaTypeSortIcon.setImageResource(R.drawable.arrange_none);
                } else {
                    mediaNameSortIcon.setImageResource(R.drawable.old_arrange_none);
                    mediaTypeSortIcon.setImageResource(R.drawable.old_arrange_none);
                }
            }
        });
        // Mirrors the course type handler for the media pane: TRUE on state 1, FALSE on state 2.
        mediaTypeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mediaTypeSortState) {
                    case 1:
                        if (type == 0) {
                            sortByType(Boolean.TRUE, mediaAdapter.getData(), 1);
                            mediaTypeSortIcon.setImageResource(R.drawable.arrange_down);
                        } else {
                            sortByType(Boolean.TRUE, oldMediaAdapter.getData(), 1);
                            mediaTypeSortIcon.setImageResource(R.drawable.old_arrange_down);
                        }
                        mediaTypeSortState = 2;
                        break;
                    case 2:
                        if (type == 0) {
                            sortByType(Boolean.FALSE, mediaAdapter.getData(), 1);
                            mediaTypeSortIcon.setImageResource(R.drawable.arrange_up);
                        } else {
                            sortByType(Boolean.FALSE, oldMediaAdapter.getData(), 1);
                            mediaTypeSortIcon.setImageResource(R.drawable.old_arrange_up);
                        }

                        mediaTypeSortState = 1;
                        break;
                }
                mediaTimeSortState = 1;
                mediaNameSortState = 1;

                if (type == 0) {
                    mediaNameSortIcon.setImageResource(R.drawable.arrange_none);
                    mediaTimeSortIcon.setImageResource(R.drawable.arrange_none);
                } else {
                    mediaNameSortIcon.setImageResource(R.drawable.old_arrange_none);
                    mediaTimeSortIcon.setImageResource(R.drawable.old_arrange_none);
                }
            }
        });
        // Mirrors the course name handler for the media pane, resetting the media time and type
        // columns afterwards.
        mediaNameSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mediaNameSortState) {
                    case 1:
                        if (type == 0) {
                            sortByName(Boolean.TRUE, mediaAdapter.getData(), 1);
                            mediaNameSortIcon.setImageResource(R.drawable.arrange_down);
                        } else {
                            sortByName(Boolean.TRUE, oldMediaAdapter.getData(), 1);
                            mediaNameSortIcon.setImageResource(R.drawable.old_arrange_down);
                        }
                        mediaNameSortState = 2;
                        break;
                    case 2:
                        if (type == 0) {
                            sortByName(Boolean.FALSE, mediaAdapter.getData(), 1);
                            mediaNameSortIcon.setImageResource(R.drawable.arrange_up);
                        } else {
                            sortByName(Boolean.FALSE, oldMediaAdapter.getData(), 1);
                            mediaNameSortIcon.setImageResource(R.drawable.old_arrange_up);
                        }
                        mediaNameSortState = 1;
                        break;
                }
                mediaTimeSortState = 1;
                mediaTypeSortState = 1;

                if (type == 0) {
                    mediaTimeSortIcon.setImageResource(R.drawable.arrange_none);
                    mediaTypeSortIcon.setImageResource(R.drawable.arrange_none);
                } else {
                    mediaTimeSortIcon.setImageResource(R.drawable.old_arrange_none);
                    mediaTypeSortIcon.setImageResource(R.drawable.old_arrange_none);
                }
            }
        });
        courseListView = (ListView) contentView.findViewById(R.id.lv_course_data);
        mediaListView = (ListView) contentView.findViewById(R.id.lv_media_data);
        titleText = (TextView) contentView.findViewById(R.id.tv_popup_title);

        // The close and both photo views share this object's onClick, which tells them apart by
        // view id.
        contentView.findViewById(R.id.iv_popup_close).setOnClickListener(this);

        contentView.findViewById(R.id.popup_take_photo).setOnClickListener(this);
        contentView.findViewById(R.id.popup_choose_photo).setOnClickListener(this);

        // Asks the listener for the class document list, then highlights the class tab and clears
        // the admin tab. Nothing happens, not even the highlight, when no listener is set.
        classTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showClassDocs();
                    isAdminShown = false;
                    if (classTab != null && adminTab != null) {
                        if (type == 0) {
                            classTab.setTextAppearance(activity, R.style.tv_class_checked);
                            classTab.setBackgroundResource(R.drawable.file_pressed_backgroud);
                            adminTab.setBackgroundResource(R.color.nothing);
                            adminTab.setTextAppearance(activity, R.style.tv_class_no_checked);
                        } else {
                            classTab.setTextAppearance(activity, R.style.old_tv_class_checked);
                            classTab.setBackgroundResource(R.drawable.old_file_pressed_backgroud);
                            adminTab.setBackgroundResource(R.color.nothing);
                            adminTab.setTextAppearance(activity, R.style.old_tv_class_no_checked);
                        }
                    }
                }
            }
        });

        // Asks the listener for the admin documents, turns on admin mode in the active course
        // adapter and applies the same FALSE time sort that showPopup uses by default. Only then
        // are the tab styles swapped.
        adminTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showAdminDocs();
                    isAdminShown = true;
                    if (type == 0) {
                        courseAdapter.setAdminMode(true);
                        sortByTime(Boolean.FALSE, courseAdapter.getData(), 0);
                    } else {
                        oldCourseAdapter.setAdminMode(true);
                        sortByTime(Boolean.FALSE, oldCourseAdapter.getData(), 0);
                    }
                    if (classTab != null && adminTab != null) {
                        if (type == 0) {
                            adminTab.setTextAppearance(activity, R.style.tv_class_checked);
                            adminTab.setBackgroundResource(R.drawable.admin_pressed_backgroud);

                            classTab.setBackgroundResource(R.color.nothing);
                            classTab.setTextAppearance(activity, R.style.tv_class_no_checked);
                        } else {
                            adminTab.setTextAppearance(activity, R.style.old_tv_class_checked);
                            adminTab.setBackgroundResource(R.drawable.old_admin_pressed_backgroud);

                            classTab.setBackgroundResource(R.color.nothing);
                            classTab.setTextAppearance(activity, R.style.old_tv_class_no_checked);
                        }
                    }
                }
            }
        });

        // Media counterpart of the class tab handler; it clears isMediaAdminShown before calling
        // showClassMedia.
        mediaClassTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    isMediaAdminShown = false;
                    listener.showClassMedia();
                    if (mediaClassTab != null && mediaAdminTab != null) {
                        if (type == 0) {
                            mediaClassTab.setTextAppearance(activity, R.style.tv_class_checked);
                            mediaClassTab.setBackgroundResource(R.drawable.file_pressed_backgroud);
                            mediaAdminTab.setBackgroundResource(R.color.nothing);
                            mediaAdminTab.setTextAppearance(activity, R.style.tv_class_no_checked);
                        } else {
                            mediaClassTab.setTextAppearance(activity, R.style.old_tv_class_checked);
                            mediaClassTab.setBackgroundResource(R.drawable.old_file_pressed_backgroud);
                            mediaAdminTab.setBackgroundResource(R.color.nothing);
                            mediaAdminTab.setTextAppearance(activity, R.style.old_tv_class_no_checked);
                        }

                    }
                }
            }
        });

        // Media counterpart of the admin tab handler: it sets the media admin flag, asks for the
        // admin media and applies admin mode with a FALSE time sort to the active media adapter.
        mediaAdminTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    isMediaAdminShown = true;
                    listener.showAdminMedia();
                    if (type == 0) {
                        sortByTime(Boolean.FALSE, mediaAdapter.getData(), 1);
                        mediaAdapter.setAdminMode(true);
                    } else {
                        oldMediaAdapter.setAdminMode(true);
                        sortByTime(Boolean.FALSE, oldMediaAdapter.getData(), 1);
                    }

                    if (mediaClassTab != null && mediaAdminTab != null) {
                        if (type == 0) {
                            mediaClassTab.setTextAppearance(activity, R.style.tv_class_no_checked);
                            mediaClassTab.setBackgroundResource(R.color.nothing);
                            mediaAdminTab.setTextAppearance(activity, R.style.tv_class_checked);
                            mediaAdminTab.setBackgroundResource(R.drawable.admin_pressed_backgroud);
                        } else {
                            mediaAdminTab.setTextAppearance(activity, R.style.old_tv_class_checked);
                            mediaAdminTab.setBackgroundResource(R.drawable.old_admin_pressed_backgroud);
                            mediaClassTab.setBackgroundResource(R.color.nothing);
                            mediaClassTab.setTextAppearance(activity, R.style.old_tv_class_no_checked);
                        }

                    }
                }
            }
        });
    }

    /**
     * Should be called before showPopup, since showPopup calls the listener unchecked when
     * classification is on and type is 0.
     */
    public void setListener(CoursePopupListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a new PopupWindow of the given size on each call and binds the adapter pair chosen
     * by type. type should equal the value given to initView, because the handlers and resources
     * were wired for that value. The method then fills the lists, selects the course pane, sorts
     * it by time and shows the window centred on parentView.
     */
    public void showPopup(View parentView, final View touchView, int width, int height, int type, boolean isFullScreen) {
        // Without a prior initView there is no content to show, so the call is ignored.
        if (contentView == null) {
            return;
        }
        popupWindow = new PopupWindow(width, height);
        popupWindow.setContentView(contentView);

        if (type == 0) {
            mediaListView.setAdapter(mediaAdapter);
            courseListView.setAdapter(courseAdapter);
        } else {
            mediaListView.setAdapter(oldMediaAdapter);
            courseListView.setAdapter(oldCourseAdapter);
        }

        // With classification on, the class and admin tabs become visible and the list shown
        // follows the remembered tab flags.
        if (RoomControler.isDocumentClassification()) {
            classifiLayout.setVisibility(View.VISIBLE);
            mediaClassifiLayout.setVisibility(View.VISIBLE);
            // For type 0 the lists are not filled here. The listener's show callbacks are expected
            // to supply the data, so it must not be null.
            if (type == 0) {
                if (!isAdminShown) {
                    listener.showClassDocs();
                } else {
                    listener.showAdminDocs();
                }

                if (!isMediaAdminShown) {
                    listener.showClassMedia();
                } else {
                    listener.showAdminMedia();
                }
            } else {
                // For other types the Old adapters are filled directly from WhiteBoradManager's
                // class or admin lists, then refreshed.
                if (!isAdminShown) {
                    oldCourseAdapter.setData(WhiteBoradManager.getInstance().getClassDocList());
                } else {
                    oldCourseAdapter.setData(WhiteBoradManager.getInstance().getAdminDocList());
                }
                oldCourseAdapter.notifyDataSetChanged();
                if (!isMediaAdminShown) {
                    oldMediaAdapter.setData(WhiteBoradManager.getInstance().getClassMediaList());
                } else {
                    oldMediaAdapter.setData(WhiteBoradManager.getInstance().getAdminmMediaList());
                }
                oldMediaAdapter.notifyDataSetChanged();
            }

        } else {
            // INVISIBLE hides the tabs but keeps their space, so the header layout does not shift.
            // Both panes then get the full document and media lists.
            classifiLayout.setVisibility(View.INVISIBLE);
            mediaClassifiLayout.setVisibility(View.INVISIBLE);
            if (type == 0) {
                courseAdapter.setData(WhiteBoradManager.getInstance().getDocList());
                mediaAdapter.setData(WhiteBoradManager.getInstance().getMediaList());
            } else {
                oldCourseAdapter.setData(WhiteBoradManager.getInstance().getDocList());
                oldMediaAdapter.setData(WhiteBoradManager.getInstance().getMediaList());
            }
        }
        //默认课件库
        courseRadio.setChecked(true);
        // The course radio has just been checked, which makes the group fire onCheckedChanged only
        // if it was not checked before. The course list is then sorted by time with FALSE and
        // marked with the down icon.
        if (type == 0) {
            sortByTime(Boolean.FALSE, courseAdapter.getData(), 0);
            timeSortIcon.setImageResource(R.drawable.arrange_down);
            nameSortIcon.setImageResource(R.drawable.arrange_none);
            typeSortIcon.setImageResource(R.drawable.arrange_none);
        } else {
            sortByTime(Boolean.FALSE, oldCourseAdapter.getData(), 0);
            timeSortIcon.setImageResource(R.drawable.old_arrange_down);
            nameSortIcon.setImageResource(R.drawable.old_arrange_none);
            typeSortIcon.setImageResource(R.drawable.old_arrange_none);
        }
        // State 2 matches the down icon just shown, so the next time-header click takes case 2 and
        // sorts with TRUE.
        courseTimeSortState = 2;

        // Together with setOutsideTouchable(true), a non-null background lets a touch outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Not focusable, so input focus stays with the activity underneath.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // Notifies the listener only when the last touch fell outside touchView. A touch on
        // touchView that closes the window therefore does not report onPopupDismissed from here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    if (!touchInside) {
                        listener.onPopupDismissed();
                    }
                }
            }
        });

        // Records for each touch whether it lies within touchView. Returning false lets the event
        // go on to normal handling, including outside-touch dismissal.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchInside = DialogUtils.isTouchInView(event, touchView);
                return false;
            }
        });

        // Only the bound pair receives the new window, since a fresh PopupWindow is created on
        // each showPopup call.
        if (type == 0) {
            courseAdapter.setPopupWindow(popupWindow);
            mediaAdapter.setPopupWindow(popupWindow);
        } else {
            oldCourseAdapter.setPopupWindow(popupWindow);
            oldMediaAdapter.setPopupWindow(popupWindow);
        }
        // location[1] is the parent's top edge in window coordinates and is used for y. x uses
        // only the widths, not location[0].
        int location[] = new int[2];
        parentView.getLocationInWindow(location);

        // 计算window显示位置
        int x = Math.abs(parentView.getWidth() - popupWindow.getWidth()) / 2;
        // x is half the width difference: a 1920-wide parent and a 1200-wide popup give |1920 -
        // 1200| / 2 = 360. In full-screen mode the device offset from DeviceUtils is added.
        if (isFullScreen) {
            x = x + DeviceUtils.getFullScreenOffset(activity);
        }

        // Centres the popup vertically on the parent. For a parent top of 100, parent height 1000
        // and popup height 800, y = |100 + 500 - 400| = 200. Math.abs keeps y from going negative
        // when the popup is taller.
        int y = Math.abs((location[1] + (parentView.getHeight() / 2)) - (popupWindow.getHeight() / 2));

        // With NO_GRAVITY, x and y place the popup's top-left corner.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Shows one pane and hides the other, swaps the radio text styles for the current layoutType
     * and writes the pane title with an item count.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_course_library) { // 课件库

            courseListLayout.setVisibility(View.VISIBLE);
            mediaListLayout.setVisibility(View.GONE);
            if (layoutType == 0) {
                courseRadio.setTextAppearance(activity, R.style.rb_course_left_checked);
                mediaRadio.setTextAppearance(activity, R.style.rb_course_left_no_checked);
            } else {
                courseRadio.setTextAppearance(activity, R.style.old_rb_course_left_checked);
                mediaRadio.setTextAppearance(activity, R.style.old_rb_course_left_no_checked);
            }
            // The count comes from WhiteBoradManager's full document list, not from the adapter.
            // It can therefore differ from the rows shown when a class or admin list is active.
            titleText.setText(activity.getString(R.string.doclist) + "（" + WhiteBoradManager.getInstance().getDocList().size() + "）");

        } else if (checkedId == R.id.rb_media) {// 媒体库

            courseListLayout.setVisibility(View.GONE);
            mediaListLayout.setVisibility(View.VISIBLE);
            if (layoutType == 0) {
                courseRadio.setTextAppearance(activity, R.style.rb_course_left_no_checked);
                mediaRadio.setTextAppearance(activity, R.style.rb_course_left_checked);
            } else {
                courseRadio.setTextAppearance(activity, R.style.old_rb_course_left_no_checked);
                mediaRadio.setTextAppearance(activity, R.style.old_rb_course_left_checked);
            }

            // The media count is likewise taken from the full media list.
            titleText.setText(activity.getString(R.string.medialist) + "（" + WhiteBoradManager.getInstance().getMediaList().size() + "）");

            // Each switch to the media pane re-sorts it by time with FALSE and resets all three
            // media icons, discarding any earlier media sort choice.
            if (layoutType == 0) {
                sortByTime(Boolean.FALSE, mediaAdapter.getData(), 1);
                mediaTimeSortIcon.setImageResource(R.drawable.arrange_down);
                mediaNameSortIcon.setImageResource(R.drawable.arrange_none);
                mediaTypeSortIcon.setImageResource(R.drawable.arrange_none);
            } else {
                sortByTime(Boolean.FALSE, oldMediaAdapter.getData(), 1);
                mediaTimeSortIcon.setImageResource(R.drawable.old_arrange_down);
                mediaNameSortIcon.setImageResource(R.drawable.old_arrange_none);
                mediaTypeSortIcon.setImageResource(R.drawable.old_arrange_none);
            }
            // Set to 2 to match the down icon, so the next media time click sorts with TRUE.
            mediaTimeSortState = 2;
        }
    }

    /**
     * Routes the close and photo buttons by view id. The photo actions are only forwarded, and
     * nothing happens when no listener is set.
     */
    @Override
    public void onClick(View v) {
        // Dismissing also runs the OnDismissListener set in showPopup. This branch then reports
        // onPopupDismissed directly, whatever the last touch position was.
        if (v.getId() == R.id.iv_popup_close) { // 关闭课件库
            if (popupWindow != null) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onPopupDismissed();
                }
            }
        } else if (v.getId() == R.id.popup_take_photo) {
            if (listener != null) {
                listener.onTakePhoto();
            }
        } else if (v.getId() == R.id.popup_choose_photo) {
            if (listener != null) {
                listener.onChoosePhoto();
            }
        }
    }

    /**
     * Callbacks through which the popup hands off work. The show methods are called by the tab
     * handlers and, for type 0 with classification on, by showPopup. onPopupDismissed comes from
     * the close button or from an outside dismissal.
     */
    public interface CoursePopupListener {
        void onPopupDismissed();

        void onTakePhoto();

        void onChoosePhoto();

        /**
         * Called when the class document tab is chosen and when showPopup reopens with the class
         * tab remembered.
         */
        void showClassDocs();

        void showClassMedia();

        void showAdminDocs();

        void showAdminMedia();
    }

    /**
     * Closes the window if it has been shown. It does not call onPopupDismissed itself; only the
     * OnDismissListener may, depending on touchInside.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * These four getters return the adapters created in the constructor. The sort handlers read
     * getData from the same objects, so data a caller sets here is what the next sort reorders.
     */
    public CourseListAdapter getCourseAdapter() {
        return courseAdapter;
    }

    public MediaListAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    public OldCourseListAdapter getOldCourseAdapter() {
        return oldCourseAdapter;
    }

    public OldMediaListAdapter getOldMediaAdapter() {
        return oldMediaAdapter;
    }
}
