// Stand-in for iText's PdfStamper (iText is AGPL, not used): hands each call on to OpenPDF's PdfStamper.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;
import java.io.OutputStream;

public class PdfStamper {

    private final com.lowagie.text.pdf.PdfStamper stamper;

    public PdfStamper(PdfReader reader, OutputStream os) throws DocumentException, IOException {
        try {
            stamper = new com.lowagie.text.pdf.PdfStamper(reader.reader, os);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    /** The layer drawn over the content of this 1-based page, or null when there is no such page. */
    public PdfContentByte getOverContent(int pageNum) {
        com.lowagie.text.pdf.PdfContentByte over = stamper.getOverContent(pageNum);
        return over == null ? null : new PdfContentByte(over);
    }

    /** Writes the stamped document to the output stream. */
    public void close() throws DocumentException, IOException {
        try {
            stamper.close();
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
