// Stand-in for QMUI's QMUITopBar (no registry serves QMUI here): a
// bar with a back button on the left, a centred title and an optional button on the right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

public class QMUITopBar extends RelativeLayout {
    private TextView title;
    private Button back;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the title. */
    public TextView setTitle(String text) {
        if (title == null) {
            title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(getContext().getColor(R.color.qmui_topbar_text));
            title.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            addView(title, params);
        }
        title.setText(text);
        return title;
    }

    /** Adds the back button on the left. */
    public Button addLeftBackImageButton() {
        if (back == null) {
            // This stub shows a word here, where QMUI's back button shows an arrow image.
            back = button(R.string.qmui_topbar_back);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_START);
            addView(back, params);
        }
        return back;
    }

    /** Adds a text button on the right. */
    public Button addRightTextButton(int textRes, int viewId) {
        Button button = button(textRes);
        button.setId(viewId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_END);
        addView(button, params);
        return button;
    }

    /** Puts an image beside the back button's word. */
    public void setLeftImageButton(int drawableRes) {
        addLeftBackImageButton().setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    private Button button(int textRes) {
        Button button = new Button(getContext(), null, 0, android.R.style.Widget_Material_Button_Borderless);
        button.setText(textRes);
        button.setTextColor(getContext().getColor(R.color.qmui_topbar_text));
        return button;
    }
}
