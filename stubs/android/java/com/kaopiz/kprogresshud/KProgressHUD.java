// Stand-in for KProgressHUD (com.kaopiz:kprogresshud), written from its callers: NotificationAct,
// BonusTask and ErrorListener show a spinner while a request or an ad loads. A small dialog holding
// a platform ProgressBar; the setters return this, as the library's do.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;
    private final ProgressBar spinner;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        spinner.setPadding(padding, padding, padding, padding);
        dialog.setContentView(spinner);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** SPIN_INDETERMINATE, the one style here, is the spinner the dialog already holds. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setBackgroundColor(int color) {
        // Colours the spinner's square padding box in this stub, unlike KProgressHUD, which paints
        // a rounded background behind its content.
        spinner.setBackgroundColor(color);
        return this;
    }

    /** The platform spinner turns at its own fixed speed, so the scale is not applied. */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
