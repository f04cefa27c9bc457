// Stand-in for iText's Document (iText is AGPL, not used): hands each call on to OpenPDF's Document.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public class Document {

    private final com.lowagie.text.Document document = new com.lowagie.text.Document();

    public boolean setPageSize(Rectangle pageSize) {
        return document.setPageSize(pageSize);
    }

    public Rectangle getPageSize() {
        return document.getPageSize();
    }
}
