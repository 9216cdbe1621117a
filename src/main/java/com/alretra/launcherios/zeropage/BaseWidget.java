/*
 * Contract for a widget view with drag mode and a delete button.
 */
package com.alretra.launcherios.zeropage;

import android.view.View;

public interface BaseWidget {

    void enterDrag();

    void exitDrag();

    View getDeleteButton();
}
