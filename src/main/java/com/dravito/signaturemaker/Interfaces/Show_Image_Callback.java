package com.dravito.signaturemaker.Interfaces;

import java.util.ArrayList;

/**
 * Called by Creation_Adapter when a thumbnail is tapped, with its position and all the paths.
 */
public interface Show_Image_Callback {
    void image_click_callback(int pos, ArrayList<String> myfiles);
}
