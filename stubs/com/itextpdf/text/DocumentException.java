// Stand-in for iText's DocumentException (iText is AGPL, not used): carries OpenPDF's document errors as a checked exception.
package com.itextpdf.text;

public class DocumentException extends Exception {

    public DocumentException(Exception cause) {
        super(cause);
    }
}
