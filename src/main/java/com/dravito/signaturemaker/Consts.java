/*
 * Holds mutable static counters for the whole package; Calligraphy's save flow reads and
 * increments manual_sig_save_counter to space out interstitial ads.
 */
package com.dravito.signaturemaker;

public class Consts {

    //contains ad counter constants
    static int sign_maker_save_ad_counter = 1;
    static int calli_save_ad_counter = 3;
    static int form_sign_ad_counter = 1;
    static int creation_ad_counter = 1;
    static int creations_btn_ad_counter = 3;

    static int manual_sig_save_counter = 2;
    static int manual_sig_btn_ad_counter = 3;
}
