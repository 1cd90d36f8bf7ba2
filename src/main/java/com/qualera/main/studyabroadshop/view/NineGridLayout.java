/*
 * Shows a list of image URLs as a grid of one to three rows, sized from a width taken from the
 * screen. setImagesData picks the row and column counts and adds or removes ImageView children to
 * match the URL count. layoutChildren then sets this view's height, starts each image load and
 * places every child with a direct layout call. onLayout is empty, so children are placed only by
 * layoutChildren. gridWidth is set only by the attrs constructor; with the one-argument
 * constructor it stays 0.
 */
package com.qualera.main.studyabroadshop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AppUtil;

import java.util.List;

public class NineGridLayout extends ViewGroup {


    private int columnCount;
    private int rowCount;
    private int gap = 5;
    private int gridWidth;
    private List<String> imageUrls;

    public NineGridLayout(Context context) {
        super(context);
    }


    /**
     * Finds the row and column of a child index by scanning the grid; with three columns, index 4
     * gives {1, 1}, and an index past rowCount * columnCount gives {0, 0}.
     */
    private int[] computeRowColumn(int pos) {
        int[] rowCloum = new int[2];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (i * columnCount + j == pos) {
                    rowCloum[0] = i;
                    rowCloum[1] = j;
                }

            }
        }
        return rowCloum;
    }

    /**
     * Counts up to 3 use one row with that many columns, 4 uses a 2 by 2 grid, 5 and 6 use two
     * rows of three, and anything larger uses three rows of three.
     */
    private void updateGridShape(int count) {
        if (count <= 3) {
            // 一行
            this.rowCount = 1;
            this.columnCount = count;
        } else if (count <= 6) {
            // 两行
            this.rowCount = 2;
            // 3 列 或者 两列

            this.columnCount = 3;
            if (count == 4) {
                this.columnCount = 2;
            }
        } else {
            //三行
            this.rowCount = 3;
            this.columnCount = 3;

        }

    }

    private ImageView createImageView() {


        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // An empty listener still makes the image clickable, so it takes touch events.
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return iv;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    private void layoutChildren() {
        int size = imageUrls.size();

        // Cells are always a third of gridWidth, whatever columnCount is; gridWidth 1000 and gap 5
        // give (1000 - 10) / 3 = 330, and two rows give a height of 330 * 2 + 5 = 665.
        int cellSize = (gridWidth - gap * 2) / 3;
        ViewGroup.LayoutParams params =
                getLayoutParams();

        // getLayoutParams must be non-null here, so this view needs layout params before
        // setImagesData runs.
        params.height = cellSize * rowCount + gap * (rowCount - 1);

        setLayoutParams(params);

        for (int i = 0; i < size; i++) {
            ImageView iv = (ImageView) getChildAt(i);

            ImageLoader2.loadImage(iv, imageUrls.get(i));
            int[] rowColumn = computeRowColumn(i);

            // With the numbers above, row 1 and column 1 land at left 335 and top 335, with right
            // and bottom at 665.
            int left = (cellSize + gap) * rowColumn[1];
            int top = (cellSize + gap) * rowColumn[0];

            int right = left + cellSize;
            int bottom = top + cellSize;

            iv.layout(left, top, right, bottom);

        }
    }


    public int getGap() {
        return gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Read only by the next layoutChildren; changing it alone does not move existing children.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setImagesData(List<String> imageUrls) {
        // Null or empty input leaves the current children and URLs untouched.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        updateGridShape(imageUrls.size());
        if (this.imageUrls == null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = createImageView();
                addView(imageView, generateDefaultLayoutParams());
            }
        } else {
            int oldSize = this.imageUrls.size();
            int newSize = imageUrls.size();
            // Removes oldSize - newSize children, so the child count matches the new list.
            if (oldSize > newSize) {
                removeViews(newSize - 1, oldSize - newSize);
            } else if (oldSize < newSize) {
                for (int i = 0; i < newSize - oldSize; i++) {
                    ImageView imageView = createImageView();
                    addView(imageView, generateDefaultLayoutParams());

                }

            }
        }
        this.imageUrls = imageUrls;
        layoutChildren();
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridWidth = AppUtil.getInstance().screenWidth - com.qualera.util.DensityUtil.dp2px(context, 80.0F);
    }
}
