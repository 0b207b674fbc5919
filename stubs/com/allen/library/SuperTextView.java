// Stand-in for allen's SuperTextView (no registry serves it): a row with the android:text label on the
// left and a text and an icon on the right.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView right;
    private final ImageView rightIcon;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView left = new TextView(context);
        left.setText(a.getText(0));
        a.recycle();
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = new TextView(context);
        addView(right);
        rightIcon = new ImageView(context);
        addView(rightIcon);
    }

    /** Sets the right text. */
    public SuperTextView setRightString(String text) {
        right.setText(text);
        return this;
    }

    /** Sets the right icon. */
    public SuperTextView setRightIcon(int drawableRes) {
        rightIcon.setImageResource(drawableRes);
        return this;
    }
}
