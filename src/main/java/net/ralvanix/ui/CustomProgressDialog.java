/*
 * A dialog in the given theme whose only content is a spinning, indeterminate ProgressBar.
 */
package net.ralvanix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Activity activity, int theme) {
        super(activity, theme);
        setContentView(new ProgressBar(activity));
    }
}
