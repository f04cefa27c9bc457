// Stand-in for the ToastUtils library's white style (not served): a light rounded box with dark text.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ToastWhiteStyle {

    /** Builds the toast's view for the text: dark text on a light grey rounded background. */
    public View createView(Context context, CharSequence text) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFEAEAEA);
        background.setCornerRadius(8 * density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xBB000000);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setBackground(background);
        view.setPadding((int) (24 * density), (int) (12 * density), (int) (24 * density), (int) (12 * density));
        return view;
    }
}
