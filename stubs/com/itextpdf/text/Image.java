// Stand-in for iText's Image (iText is AGPL, not used): hands each call on to OpenPDF's Image.
package com.itextpdf.text;

import java.io.IOException;

public class Image {

    private final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /** The image in the file at this path (or URL). */
    public static Image getInstance(String filename) throws DocumentException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(filename));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** The image encoded in these bytes (PNG, JPEG, ...). */
    public static Image getInstance(byte[] imgb) throws DocumentException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(imgb));
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }

    public void scalePercent(float percent) {
        image.scalePercent(percent);
    }

    public void setAbsolutePosition(float absoluteX, float absoluteY) {
        image.setAbsolutePosition(absoluteX, absoluteY);
    }

    /** The OpenPDF image this one hands its calls to, for PdfContentByte. */
    public com.lowagie.text.Image getOpenPdfImage() {
        return image;
    }
}
