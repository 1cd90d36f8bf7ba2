/* Stand-in for barteksc android-pdf-viewer 3.x (not served): told the page count once a document is open. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
