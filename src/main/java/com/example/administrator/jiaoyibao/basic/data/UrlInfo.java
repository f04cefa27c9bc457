package com.example.administrator.jiaoyibao.basic.data;

/**
 * Values shared between screens for as long as the process lives.
 */
public class UrlInfo {
    /**
     * The token of the last answer that carried one (login, reset, purchase).
     */
    public static String token;
    /**
     * True while the PDF to sign is the one OnlineAgreeActivity exported from a template.
     * SignAddToPDFActivity reads it once and sets it back to false.
     */
    public static boolean Online_PDF = false;
}
