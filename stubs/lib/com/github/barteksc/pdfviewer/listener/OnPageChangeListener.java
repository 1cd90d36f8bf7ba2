/* Stand-in for barteksc android-pdf-viewer 3.x (not served): told the page shown at the top of the view. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
