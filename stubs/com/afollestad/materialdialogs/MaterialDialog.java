// Stand-in for afollestad's MaterialDialog (no registry serves it with its dependencies): a list
// dialog of a string array; tapping an item calls back with its index and text, then closes.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * Unlike the library's MaterialDialog, which is itself a Dialog, this stub only wraps an
 * AlertDialog and offers no show(), dismiss() or other Dialog methods of its own.
 */
public class MaterialDialog {
    private final AlertDialog dialog;

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    MaterialDialog(Builder builder) {
        CharSequence[] items = builder.context.getResources().getTextArray(builder.itemsRes);
        dialog = new AlertDialog.Builder(builder.context).setItems(items, null).create();
        dialog.setOnShowListener(d -> {
            ListView list = dialog.getListView();
            list.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (builder.callback != null) {
                    builder.callback.onSelection(this, view, position, items[position]);
                }
            });
        });
    }

    public static class Builder {
        private final Context context;
        private int itemsRes;
        private ListCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder items(int arrayRes) {
            itemsRes = arrayRes;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog materialDialog = new MaterialDialog(this);
            materialDialog.dialog.show();
            return materialDialog;
        }
    }
}
