// Stand-in for QMUI's QMUIDialog and its EditTextDialogBuilder (e_2), under the names the code calls (no
// registry serves QMUI here): a dialog with a title, one text field and a row of action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b_2 extends Dialog {

    public b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class e_2 {
        private final Context context;
        private final EditText editText;
        private final LinearLayout actions;
        private String title;

        public e_2(Context context) {
            this.context = context;
            editText = new EditText(context);
            actions = new LinearLayout(context);
        }

        /** Sets the field's hint. */
        public e_2 b(String placeholder) {
            editText.setHint(placeholder);
            return this;
        }

        /** Sets the title. */
        public e_2 a(String title) {
            this.title = title;
            return this;
        }

        /** Sets the field's text. */
        public e_2 a(CharSequence text) {
            editText.setText(text);
            return this;
        }

        /** Sets the field's input type. */
        public e_2 c_(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        /** Adds an action button. */
        public e_2 a(String text, c_2.a_2 listener) {
            Button button = new Button(context);
            button.setText(text);
            button.setTag(listener);
            actions.addView(button);
            return this;
        }

        /** Builds the dialog with the given theme. */
        public b_2 b(int themeResId) {
            b_2 dialog = new b_2(context, themeResId);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            content.addView(titleView);
            content.addView(editText);
            content.addView(actions);
            for (int i = 0; i < actions.getChildCount(); i++) {
                int index = i;
                Button button = (Button) actions.getChildAt(i);
                c_2.a_2 listener = (c_2.a_2) button.getTag();
                button.setOnClickListener(v -> listener.a(dialog, index));
            }
            dialog.setContentView(content);
            return dialog;
        }

        /** The text field. */
        public EditText c() {
            return editText;
        }
    }
}
