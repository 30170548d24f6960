package com.dravito.signaturemaker.Constants;

/**
 * Asset names: fonts in allfonti/ (without ".ttf"), backgrounds in bkgs/ and the symbol
 * categories under zymbolx/.
 */
public class Constants_Data {
    public static String[] allFonts = {"DejaVuSerif-Italic", "DejaVuSans-Bold"};
    public static String[] bk_images = {"bk_1.png", "bk_2.png", "bk_3.png"};
    public static String[] heart_images = {"heart_1.png", "heart_2.png"};
    public static String[] ppl_images = {"ppl_1.png", "ppl_2.png"};
    public static String[] xtra_images = {"xtra_1.png", "xtra_2.png"};
    public static String[] cauple_images = {"cauple_1.png", "cauple_2.png"};
    public static String[] stoke_images = {"strauk_1.png", "strauk_2.png"};
    public static String[] feaders_images = {"feaders_1.png", "feaders_2.png"};
}
