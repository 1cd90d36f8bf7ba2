/* Stand-in for barteksc android-pdf-viewer 3.x (not served): pages drawn with PdfRenderer into a vertical scroll, rendered as they come into view. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Documents load on the calling thread with Android's PdfRenderer, so loadComplete fires before
 * load() returns; the library decodes in the background with its own native renderer.
 * enableAnnotationRendering is stored but never read, and there are no zoom, fling or double-tap
 * gestures. When the renderer cannot open the file, a file starting with %PDF shows a single text
 * view with its name and a page count taken from /Type /Page matches, and anything else goes to
 * onPageError with page 0. The library reports a failed load to its error listener instead.
 */
public class PDFView extends FrameLayout {
    private final ScrollView scrollView;
    private final LinearLayout pagesLayout;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int pageCount;
    private int currentPage = -1;
    private int pageWidth;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                updateVisiblePages();
            }
        };
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pagesLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    public void jumpTo(int page) {
        if (page >= 0 && page < pagesLayout.getChildCount()) {
            scrollView.scrollTo(0, pagesLayout.getChildAt(page).getTop());
            updateVisiblePages();
        }
    }

    public void recycle() {
        for (int i = 0; i < pagesLayout.getChildCount(); i++) {
            if (pagesLayout.getChildAt(i) instanceof ImageView) release((ImageView) pagesLayout.getChildAt(i));
        }
        pagesLayout.removeAllViews();
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException | RuntimeException ignored) {
            // already closed
        }
        renderer = null;
        descriptor = null;
        pageCount = 0;
        currentPage = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void load(Configurator c) {
        recycle();
        onPageChangeListener = c.onPageChangeListener;
        int spacing = Math.round(c.spacing * getResources().getDisplayMetrics().density);
        pageWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try {
            descriptor = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = Math.max(1, pageWidth * page.getHeight() / Math.max(1, page.getWidth()));
                page.close();
                ImageView image = new ImageView(getContext());
                image.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                lp.topMargin = i == 0 ? 0 : spacing;
                pagesLayout.addView(image, lp);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // no PdfRenderer natives here (Robolectric's FileDescriptor lacks Android's members)
            recycle();
            pageCount = countPages(c.file);
            if (pageCount <= 0) {
                if (c.onPageErrorListener != null) {
                    c.onPageErrorListener.onPageError(0, e);
                }
                return;
            }
            // no renderer here: show the document's name and size in pages
            TextView info = new TextView(getContext());
            info.setGravity(Gravity.CENTER);
            info.setText(c.file.getName() + "\n" + pageCount + " 页");
            pagesLayout.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (c.scrollHandle != null) {
            scrollHandle = c.scrollHandle;
            scrollHandle.setupLayout(this);
        }
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(pageCount);
        }
        final int defaultPage = Math.min(Math.max(c.defaultPage, 0), Math.max(pageCount - 1, 0));
        if (renderer == null) {
            changePage(defaultPage);
            return;
        }
        updateVisiblePages();
        post(() -> jumpTo(defaultPage));
    }

    /** Renders the pages within a screen of the viewport, frees the others, and tracks the top page. */
    private void updateVisiblePages() {
        if (renderer == null) {
            return;
        }
        int height = scrollView.getHeight() > 0 ? scrollView.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int top = scrollView.getScrollY();
        int page = 0;
        for (int i = 0; i < pagesLayout.getChildCount(); i++) {
            ImageView image = (ImageView) pagesLayout.getChildAt(i);
            int childTop = image.getTop();
            int childBottom = childTop + image.getLayoutParams().height;
            if (childBottom >= top - height && childTop <= top + 2 * height) {
                render(i, image);
            } else {
                release(image);
            }
            if (childTop <= top + height / 2) {
                page = i;
            }
        }
        changePage(page);
    }

    private void changePage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private void render(int index, ImageView image) {
        if (image.getDrawable() != null) {
            return;
        }
        PdfRenderer.Page page = renderer.openPage(index);
        Bitmap bitmap = Bitmap.createBitmap(pageWidth, image.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        image.setImageBitmap(bitmap);
    }

    private static void release(ImageView image) {
        Drawable d = image.getDrawable();
        image.setImageDrawable(null);
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            ((BitmapDrawable) d).getBitmap().recycle();
        }
    }

    /** Page objects in the file (0 when it is not a PDF). */
    private static int countPages(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) Math.min(in.length(), 64L * 1024 * 1024)];
            in.readFully(bytes);
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                return 0;
            }
            Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
            int n = 0;
            while (m.find()) {
                n++;
            }
            return Math.max(n, 1);
        } catch (IOException e) {
            return 0;
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean annotationRendering;
        private int spacing;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacing = spacingDp;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
