/*
 * Positions video tiles over a RelativeLayout container in fixed grid patterns chosen by how many
 * items are passed. Each public static method walks its list and hands every tile to a
 * VideoLayoutHelper method together with two grid counts. It then rewrites that tile's
 * RelativeLayout.LayoutParams: it pins the tile to the parent's top or bottom edge and, for the
 * item counts it handles, derives a vertical margin and a left margin from the container's current
 * width, height and left position. Translations are zeroed before the params are set back, so the
 * margins alone place each tile. The methods keep no shared state, but they need the container to
 * be laid out already and each tile's root view to carry RelativeLayout.LayoutParams.
 */
package com.zalnotra.layout;

import android.widget.RelativeLayout;

import com.zalnotra.entity.VideoItem;

import java.util.ArrayList;

/**
 * Grid tile layout calculators.
 */
public class VideoGridLayout {

    /**
     * Lays tiles out in up to three bottom-anchored rows, with the first items in the top row. The
     * row split depends on the item count, from top to bottom: 8 gives 2/3/3, 9 gives 3/3/3, 10
     * gives 3/3/4, 11 gives 3/4/4 and 12 gives 4/4/4. Counts outside 8 to 12 still go through the
     * helper but match no margin branch below.
     */
    public static void arrangeBottomGrid(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            // The first count passed to the helper equals the width divisor that the margin code
            // uses for that tile's row. For example, it is 2 for the two top tiles of eight, and 4
            // for tiles 6 to 9 of ten. The second count is 3 in every call here, matching the
            // height split into thirds.
            if (items.size() < 10) {
                if (items.size() == 8 && i < 2) {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 2, 3, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 3, 3, surfaceViewRatio);
                }
            } else if (items.size() == 10) {
                if (i < 6) {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 3, 3, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 4, 3, surfaceViewRatio);
                }
            } else if (items.size() > 10) {
                // With eleven items only the first three tiles use a count of 3; with twelve or
                // more, every tile uses 4.
                if (i < 3 && items.size() == 11) {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 3, 3, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 4, 3, surfaceViewRatio);
                }
            }

            // The cast fails if the root view's params are not RelativeLayout.LayoutParams. Both
            // vertical margins are cleared first so values from an earlier arrangement do not
            // carry over. The parent-top rule is dropped because keeping it alongside
            // parent-bottom would pin both edges of the tile.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Eight items, traced with a 900 by 600 container whose left is 0: tiles 0 and 1 get
            // bottomMargin 400 and left 0 and 450; tiles 2 to 4 get bottomMargin 200 and left 0,
            // 300 and 600; tiles 5 to 7 sit on the bottom edge at 0, 300 and 600. With fewer than
            // eight items none of these branches runs, so each tile keeps bottomMargin 0 and
            // whatever leftMargin its params already held.
            if (items.size() == 8) {
                if (i < 2) {
                    lp.bottomMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 2) * i + container.getLeft();
                } else if (i > 1 && i < 5) {
                    lp.bottomMargin = container.getHeight() / 3;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 2) + container.getLeft();
                } else {
                    lp.bottomMargin = 0;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 5) + container.getLeft();
                }
            }
            // Nine and ten items share the two upper rows of three and differ only in the last
            // row. That row is three thirds for nine items, and four quarters for tiles 6 to 9
            // when there are ten.
            if (items.size() > 8 && items.size() < 11) {
                if (i < 3) {
                    // Integer division runs before the multiply, so a 601-pixel height gives 601 /
                    // 3 * 2 = 400.
                    lp.bottomMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 3) * i + container.getLeft();
                } else if (i > 2 && i < 6) {
                    lp.bottomMargin = container.getHeight() / 3;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 3) + container.getLeft();
                } else {
                    lp.bottomMargin = 0;
                    if (items.size() == 9) {
                        lp.leftMargin = (container.getWidth() / 3) * (i - 6) + container.getLeft();
                    } else {
                        lp.leftMargin = (container.getWidth() / 4) * (i - 6) + container.getLeft();
                    }
                }
            }
            // Eleven items put three thirds on top, then tiles 3 to 6 and 7 to 10 in two rows of
            // quarters. Each row's index is rebased by subtracting the index of its first tile.
            if (items.size() == 11) {
                if (i < 3) {
                    lp.bottomMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 3) * i + container.getLeft();
                } else if (i > 2 && i < 7) {
                    lp.bottomMargin = container.getHeight() / 3;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 3) + container.getLeft();
                } else {
                    lp.bottomMargin = 0;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 7) + container.getLeft();
                }
            }
            if (items.size() == 12) {
                if (i < 4) {
                    lp.bottomMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 4) * i + container.getLeft();
                } else if (i > 3 && i < 8) {
                    lp.bottomMargin = container.getHeight() / 3;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 4) + container.getLeft();
                } else {
                    lp.bottomMargin = 0;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 8) + container.getLeft();
                }
            }

            // Any translation left on the view is cleared; otherwise it would shift the tile away
            // from the spot its margins define.
            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Places every tile on the bottom edge in a single row split into a left half and a right
     * half.
     */
    public static void arrangeBottomPairs(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            // The first count is the item count itself, so two items pass 2, the same divisor used
            // for the half-width offset below.
            VideoLayoutHelper.applyGridSidebarLayout(item, container, items.size(), 1, surfaceViewRatio);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Only the index parity chooses the half. Even indices start at the container's left
            // edge and odd ones at its midpoint, e.g. 450 for a 900-wide container at left 0.
            if (i % 2 == 1) {
                lp.leftMargin = container.getWidth() / 2 + container.getLeft();
            } else {
                lp.leftMargin = container.getLeft();
            }

            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Top-anchored counterpart of the bottom grid, using applyGridLayout with the same row splits
     * and counts. Rows are measured down from the top: row 0 at topMargin 0, row 1 at a third of
     * the height and row 2 at two thirds.
     */
    public static void arrangeTopGrid(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            if (items.size() < 10) {
                if (items.size() == 8 && i < 2) {
                    VideoLayoutHelper.applyGridLayout(item, container, 2, 3, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridLayout(item, container, 3, 3, surfaceViewRatio);
                }
            } else if (items.size() == 10) {
                if (i < 6) {
                    VideoLayoutHelper.applyGridLayout(item, container, 3, 3, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridLayout(item, container, 4, 3, surfaceViewRatio);
                }
            } else if (items.size() > 10) {
                if (i < 3 && items.size() == 11) {
                    VideoLayoutHelper.applyGridLayout(item, container, 3, 3, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridLayout(item, container, 4, 3, surfaceViewRatio);
                }
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            // Drops the bottom rule before adding the top one, so the tile is anchored by its top
            // edge only.
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.topMargin = 0;

            // Eight items in a 900 by 600 container at left 0: tiles 0 and 1 sit at top 0 with
            // left 0 and 450. Tiles 2 to 4 sit at top 200 and tiles 5 to 7 at top 400, each of
            // these rows stepping 300 to the right.
            if (items.size() == 8) {
                if (i < 2) {
                    lp.topMargin = container.getHeight() / 3 * 0;
                    lp.leftMargin = (container.getWidth() / 2) * i + container.getLeft();
                } else if (i > 1 && i < 5) {
                    lp.topMargin = container.getHeight() / 3 * 1;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 2) + container.getLeft();
                } else {
                    lp.topMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 5) + container.getLeft();
                }
            }
            if (items.size() == 9) {
                if (i < 3) {
                    lp.topMargin = container.getHeight() / 3 * 0;
                    lp.leftMargin = (container.getWidth() / 3) * i + container.getLeft();
                } else if (i > 2 && i < 6) {
                    lp.topMargin = container.getHeight() / 3 * 1;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 3) + container.getLeft();
                } else {
                    lp.topMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 6) + container.getLeft();
                }
            }
            // Ten items differ from nine only in the third row, where tiles 6 to 9 step by a
            // quarter of the width.
            if (items.size() == 10) {
                if (i < 3) {
                    lp.topMargin = container.getHeight() / 3 * 0;
                    lp.leftMargin = (container.getWidth() / 3) * i + container.getLeft();
                } else if (i > 2 && i < 6) {
                    lp.topMargin = container.getHeight() / 3 * 1;
                    lp.leftMargin = (container.getWidth() / 3) * (i - 3) + container.getLeft();
                } else {
                    lp.topMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 6) + container.getLeft();
                }
            }
            if (items.size() == 11) {
                if (i < 3) {
                    lp.topMargin = container.getHeight() / 3 * 0;
                    lp.leftMargin = (container.getWidth() / 3) * i + container.getLeft();
                } else if (i > 2 && i < 7) {
                    lp.topMargin = container.getHeight() / 3 * 1;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 3) + container.getLeft();
                } else {
                    lp.topMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 7) + container.getLeft();
                }
            }
            if (items.size() == 12) {
                if (i < 4) {
                    lp.topMargin = container.getHeight() / 3 * 0;
                    lp.leftMargin = (container.getWidth() / 4) * i + container.getLeft();
                } else if (i > 3 && i < 8) {
                    lp.topMargin = container.getHeight() / 3 * 1;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 4) + container.getLeft();
                } else {
                    lp.topMargin = container.getHeight() / 3 * 2;
                    lp.leftMargin = (container.getWidth() / 4) * (i - 8) + container.getLeft();
                }
            }

            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Top-anchored counterpart of the bottom pairs layout, using applyGridLayout and a topMargin
     * of 0 for every tile.
     */
    public static void arrangeTopPairs(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);
            VideoLayoutHelper.applyGridLayout(item, container, items.size(), 1, surfaceViewRatio);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.topMargin = 0;

            if (i % 2 == 1) {
                lp.leftMargin = (container.getWidth() / 2) + container.getLeft();
            } else {
                lp.leftMargin = container.getLeft();
            }

            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Splits the items into two top-anchored rows. Traced by count: 2 puts the tiles side by side,
     * and 3 gives tile 0 the left half with a row count of 1 and stacks tiles 1 and 2 in the right
     * half. A count of 4 gives a two by two grid, 5 puts two halves over three thirds, 6 is three
     * over three, and 7 is three thirds over four quarters.
     */
    public static void arrangeTwoRows(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);

            // Sizing cases are tested in order, so seven items are caught before the odd-count
            // fallback. Their first three tiles go through applyGridSidebarLayout with 3, and
            // tiles 3 to 6 fall to the last branch with 7 / 2 + 1 = 4.
            if (items.size() == 3 && i == 0) {
                VideoLayoutHelper.applyGridLayout(item, container, 2, 1, surfaceViewRatio);
            } else if (items.size() == 7 && i < 3) {
                VideoLayoutHelper.applyGridSidebarLayout(item, container, 3, 2, surfaceViewRatio);
            } else if (items.size() % 2 == 0) {
                VideoLayoutHelper.applyGridLayout(item, container, items.size() / 2, 2, surfaceViewRatio);
            } else if (items.size() == 5 && i < 2) {
                VideoLayoutHelper.applyGridLayout(item, container, 2, 2, surfaceViewRatio);
            } else {
                VideoLayoutHelper.applyGridLayout(item, container, (items.size() / 2) + 1, 2, surfaceViewRatio);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.topMargin = 0;

            // Indices from items.size() / 2 upward form the lower row. Index 1 only reaches this
            // test when there are two or three items, and it then takes the right half of the
            // upper row instead.
            if (i >= items.size() / 2) {
                if (i != 1) {
                    lp.topMargin = container.getHeight() / 2;
                    // The lower row's step depends on the item count: quarters for seven items,
                    // thirds above four, otherwise halves, with the index rebased by items.size()
                    // / 2. For five items in a 900-wide container, tiles 2 to 4 land at 0, 300 and
                    // 600.
                    if (items.size() > 4) {
                        if (items.size() == 7) {
                            lp.leftMargin = (container.getWidth() / 4) * (i - (items.size() / 2)) + container.getLeft();
                        } else {
                            lp.leftMargin = (container.getWidth() / 3) * (i - (items.size() / 2)) + container.getLeft();
                        }
                    } else {
                        lp.leftMargin = (container.getWidth() / 2) * (i - (items.size() / 2)) + container.getLeft();
                    }
                } else {
                    lp.leftMargin = container.getWidth() / 2 + container.getLeft();
                }
            } else {
                // Upper-row tiles step by a third once there are more than five items, otherwise
                // by half the width.
                if (items.size() > 5) {
                    lp.leftMargin = (container.getWidth() / 3) * i + container.getLeft();
                } else {
                    lp.leftMargin = (container.getWidth() / 2) * i + container.getLeft();
                }
            }

            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Takes the role-0 item as host and arranges the rest in two bottom-anchored rows, an upper
     * row of thirds and a lower row of quarters.
     */
    public static void arrangeBottomWithHost(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        ArrayList<VideoItem> studentItems = new ArrayList<>();
        VideoItem hostItem = null;

        // the item with role 0 is placed apart from the others
        for (int i = 0; i < items.size(); i++) {
            // If several items have role 0, each replaces the previous one as host. Only the last
            // is placed by the host block, and the earlier ones get no layout here.
            if (items.get(i).role != 0) {
                studentItems.add(items.get(i));
            } else {
                hostItem = items.get(i);
            }
        }

        // The host takes the middle third of the upper half. A bottomMargin of half the height
        // lifts it off the bottom edge, and its left edge sits one third across.
        if (hostItem != null) {
            VideoLayoutHelper.applyGridSidebarLayout(hostItem, container, 3, 2, surfaceViewRatio);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hostItem.rootView.getLayoutParams();
            lp.bottomMargin = container.getHeight() / 2;
            lp.leftMargin = container.getWidth() / 3 + container.getLeft();
            lp.topMargin = 0;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hostItem.rootView.setTranslationX(0);
            hostItem.rootView.setTranslationY(0);
            hostItem.rootView.setLayoutParams(lp);
        }

        for (int i = 0; i < studentItems.size(); i++) {
            VideoItem item = studentItems.get(i);
            // The first helper count is the column count of the row the tile lands in: 3 for the
            // upper row, 4 for the lower. With seven students all three upper slots go to
            // students; otherwise only students 0 and 1 are upper tiles.
            if (studentItems.size() == 7) {
                if (i < 3) {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 3, 2, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 4, 2, surfaceViewRatio);
                }
            } else {
                if (i < 2) {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 3, 2, surfaceViewRatio);
                } else {
                    VideoLayoutHelper.applyGridSidebarLayout(item, container, 4, 2, surfaceViewRatio);
                }
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // With a host and six students in a 900 by 600 container at left 0, students 0 and 1
            // get bottomMargin 300 at left 0 and 600, on either side of the host at 300. Students
            // 2 to 5 sit on the bottom edge at 0, 225, 450 and 675.
            if (i == 0) {
                lp.bottomMargin = container.getHeight() / 2;
                lp.leftMargin = container.getLeft();
            } else if (i == 1) {
                lp.bottomMargin = container.getHeight() / 2;
                // With seven students, the upper row takes students 0, 1 and 2 at each third, and
                // students 3 to 6 fill the bottom quarters.
                if (studentItems.size() == 7) {
                    lp.leftMargin = container.getWidth() / 3 + container.getLeft();
                } else {
                    lp.leftMargin = (container.getWidth() / 3) * 2 + container.getLeft();
                }
            } else if (i == 2) {
                if (studentItems.size() == 7) {
                    lp.bottomMargin = container.getHeight() / 2;
                    lp.leftMargin = (container.getWidth() / 3) * 2 + container.getLeft();
                } else {
                    lp.leftMargin = container.getLeft();
                }
            } else if (i == 3) {
                if (studentItems.size() == 7) {
                    lp.leftMargin = container.getLeft();
                } else {
                    lp.leftMargin = container.getWidth() / 4 + container.getLeft();
                }
            } else if (i == 4) {
                if (studentItems.size() == 7) {
                    lp.leftMargin = container.getWidth() / 4 + container.getLeft();
                } else {
                    lp.leftMargin = (container.getWidth() / 4) * 2 + container.getLeft();
                }
            } else if (i == 5) {
                if (studentItems.size() == 7) {
                    lp.leftMargin = (container.getWidth() / 4) * 2 + container.getLeft();
                } else {
                    lp.leftMargin = (container.getWidth() / 4) * 3 + container.getLeft();
                }
            } else if (i == 6) {
                lp.leftMargin = (container.getWidth() / 4) * 3 + container.getLeft();
            }

            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Three bottom-anchored rows around a host placed in the middle row. The upper and bottom rows
     * hold quarter-width tiles, and the middle row holds narrower tiles, two on each side of the
     * host.
     */
    public static void arrangeBottomWithHostWide(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        ArrayList<VideoItem> studentItems = new ArrayList<>();
        VideoItem hostItem = null;

        // the item with role 0 is placed apart from the others
        for (int i = 0; i < items.size(); i++) {
            // As above, a later role-0 item replaces an earlier one as host.
            if (items.get(i).role != 0) {
                studentItems.add(items.get(i));
            } else {
                hostItem = items.get(i);
            }
        }

        if (hostItem != null) {
            VideoLayoutHelper.applyGridSidebarLayout(hostItem, container, 4, 3, surfaceViewRatio);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hostItem.rootView.getLayoutParams();
            // A bottomMargin of a third of the height puts the host in the middle of three rows.
            lp.bottomMargin = container.getHeight() / 3;
            // The middle row gives the host one quarter of the width and splits the remaining
            // three quarters into four equal slots, with the host starting after two of them. For
            // width 1000: 1000 - 250 = 750, and 750 / 4 = 187 by integer division, so the host's
            // left edge is 374.
            lp.leftMargin = ((container.getWidth() - container.getWidth() / 4) / 4 * 2) + container.getLeft();
            lp.topMargin = 0;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hostItem.rootView.setTranslationX(0);
            hostItem.rootView.setTranslationY(0);
            hostItem.rootView.setLayoutParams(lp);
        }

        for (int i = 0; i < studentItems.size(); i++) {
            VideoItem item = studentItems.get(i);
            // Students 0 to 3 and 8 onward go through applyGridSidebarLayout with 4 columns.
            // Students 4 to 7, the middle-row slots beside the host, go through
            // applyNarrowColumnLayout instead.
            if (i < 4 || i > 7) {
                VideoLayoutHelper.applyGridSidebarLayout(item, container, 4, 3, surfaceViewRatio);
            } else {
                VideoLayoutHelper.applyNarrowColumnLayout(item, container, 5, 3, surfaceViewRatio);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if (i < 4) {
                lp.bottomMargin = container.getHeight() / 3 * 2;
                lp.leftMargin = container.getLeft() + (container.getWidth() / 4) * i;
            } else if (i > 3 && i < 8) {
                lp.bottomMargin = container.getHeight() / 3;
                // Students 6 and 7 skip past the host by adding a quarter of the width. With width
                // 1000 and left 0, students 4 and 5 sit at 0 and 187 and the host at 374. Students
                // 6 and 7 then sit at 374 + 250 = 624 and 561 + 250 = 811.
                if (i > 5) {
                    lp.leftMargin = ((container.getWidth() - container.getWidth() / 4) / 4) * (i - 4) + container.getLeft() + (container.getWidth() / 4);
                } else {
                    lp.leftMargin = ((container.getWidth() - container.getWidth() / 4) / 4) * (i - 4) + container.getLeft();
                }
            } else if (i > 7) {
                lp.bottomMargin = 0;
                lp.leftMargin = (container.getWidth() / 4) * (i - 8) + container.getLeft();
            }

            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }

    /**
     * Bottom-anchored variant of the two-row layout, using applyGridSidebarLayout for every tile.
     * Because the tiles given a bottomMargin of half the height form the upper row, the order is
     * flipped: the first items.size() / 2 tiles form the lower row and the rest the upper row.
     * Seven items have no special sizing here and all use the fallback count 4.
     */
    public static void arrangeTwoRowsSimple(ArrayList<VideoItem> items, RelativeLayout container, double surfaceViewRatio) {
        for (int i = 0; i < items.size(); i++) {
            VideoItem item = items.get(i);

            if (items.size() == 3 && i == 0) {
                VideoLayoutHelper.applyGridSidebarLayout(item, container, 2, 1, surfaceViewRatio);
            } else if (items.size() % 2 == 0) {
                VideoLayoutHelper.applyGridSidebarLayout(item, container, items.size() / 2, 2, surfaceViewRatio);
            } else if (items.size() == 5 && i < 2) {
                VideoLayoutHelper.applyGridSidebarLayout(item, container, 2, 2, surfaceViewRatio);
            } else {
                VideoLayoutHelper.applyGridSidebarLayout(item, container, (items.size() / 2) + 1, 2, surfaceViewRatio);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.rootView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Tiles from items.size() / 2 upward are lifted into the upper half. For five items in
            // a 900 by 600 container, tiles 0 and 1 sit on the bottom edge at left 0 and 450,
            // while tiles 2 to 4 get bottomMargin 300 at 0, 300 and 600.
            if (i >= items.size() / 2) {
                if (i != 1) {
                    lp.bottomMargin = container.getHeight() / 2;
                    if (items.size() > 4) {
                        if (items.size() == 7) {
                            lp.leftMargin = (container.getWidth() / 4) * (i - (items.size() / 2)) + container.getLeft();
                        } else {
                            lp.leftMargin = (container.getWidth() / 3) * (i - (items.size() / 2)) + container.getLeft();
                        }
                    } else {
                        lp.leftMargin = (container.getWidth() / 2) * (i - (items.size() / 2)) + container.getLeft();
                    }
                } else {
                    // Index 1 with two or three items keeps bottomMargin 0 and takes the right
                    // half of the lower row. With three items, tile 2 sits above it in the upper
                    // right.
                    lp.leftMargin = container.getWidth() / 2 + container.getLeft();
                }
            } else {
                if (items.size() > 5) {
                    lp.leftMargin = (container.getWidth() / 3) * i + container.getLeft();
                } else {
                    lp.leftMargin = (container.getWidth() / 2) * i + container.getLeft();
                }
            }

            item.rootView.setTranslationX(0);
            item.rootView.setTranslationY(0);
            item.rootView.setLayoutParams(lp);
        }
    }
}
