/* Stand-in for barteksc android-pdf-viewer 3.x (not served): told when a page (or the document) cannot be shown. */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
