package com.selvatro.sample.ui.login.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.ui.login.adapter.SignFilterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.view.event.EventReporter;

/**
 * Frame of the list dialogs: a list at the bottom of the screen; a tap highlights the row, posts
 * the dialog's event code with the row's value, and closes the dialog.
 */
class FilterListDialog extends Dialog {
    private final SignFilterAdapter adapter = new SignFilterAdapter();

    FilterListDialog(Context context, final int code, String... items) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setAdapter(adapter);
        // Copied into a growable list; Arrays.asList is fixed in size.
        adapter.setNewData(new ArrayList<>(Arrays.asList(items)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The row is marked before posting, so the choice still shows if this dialog is
                // opened again.
                adapter.setSelectedPosition(position);
                // The posted value comes from valueAt, so a subclass decides between the row text
                // and its position.
                EventReporter.post(code, valueAt(position));
                dismiss();
            }
        });
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Replaces the rows; valueAt then reads from the new list.
     */
    void showItems(List<String> items) {
        adapter.setNewData(items);
    }

    /** What a tap on the row posts: its text, unless the dialog says otherwise. */
    Object valueAt(int position) {
        return adapter.getItem(position);
    }
}
