// Stand-in for QMUI's QMUIDialog and its EditTextDialogBuilder (no registry serves QMUI here): a dialog with a title, one text field and a row of action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class EditTextDialogBuilder {
        private final Context context;
        private final EditText editText;
        private final LinearLayout actions;
        private String title;

        public EditTextDialogBuilder(Context context) {
            this.context = context;
            editText = new EditText(context);
            actions = new LinearLayout(context);
        }

        /** Sets the field's hint. */
        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            editText.setHint(placeholder);
            return this;
        }

        /** Sets the title. */
        public EditTextDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Sets the field's text. */
        public EditTextDialogBuilder setDefaultText(CharSequence text) {
            editText.setText(text);
            return this;
        }

        /** Sets the field's input type. */
        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        /** Adds an action button. */
        public EditTextDialogBuilder addAction(String text, QMUIDialogAction.ActionListener listener) {
            Button button = new Button(context);
            button.setText(text);
            button.setTag(listener);
            actions.addView(button);
            return this;
        }

        /** Builds the dialog with the given theme. */
        public QMUIDialog create(int themeResId) {
            QMUIDialog dialog = new QMUIDialog(context, themeResId);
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
                QMUIDialogAction.ActionListener listener = (QMUIDialogAction.ActionListener) button.getTag();
                button.setOnClickListener(v -> listener.onClick(dialog, index));
            }
            dialog.setContentView(content);
            return dialog;
        }

        /** The text field. */
        public EditText getEditText() {
            return editText;
        }
    }
}
