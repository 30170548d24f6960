// Stand-in for a signature pad library that no registry serves: it hands all the work on to the
// served com.github.gcacace:signature-pad.
package com.williamww.silkysignature.views;

import android.content.Context;
import android.util.AttributeSet;

public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {
    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
