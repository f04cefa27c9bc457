// Stand-in for the AndroidPdfViewer library's PDFView (a renderer that needs native pdfium): a plain view that keeps the loaded document.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    private Uri document;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(Uri.fromFile(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** The 0-based page the user is on; a newly loaded document opens on its first page. */
    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {

        private final Uri uri;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /** Shows the document in the view, from its first page. */
        public void load() {
            document = uri;
            currentPage = 0;
            invalidate();
        }
    }
}
