// Stand-in for iText's PdfContentByte (iText is AGPL, not used): hands each call on to OpenPDF's PdfContentByte.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;

public class PdfContentByte {

    private final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }

    /** Draws the image at its absolute position. */
    public void addImage(Image image) throws DocumentException {
        try {
            content.addImage(image.getOpenPdfImage());
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
