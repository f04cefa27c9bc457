// Stand-in for iText's PageSize (iText is AGPL, not used): the page sizes, taken from OpenPDF.
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public final class PageSize {

    /** A4 turned on its side: 842 x 595 points. */
    public static final Rectangle A4_LANDSCAPE = com.lowagie.text.PageSize.A4.rotate();

    private PageSize() {
    }
}
