package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;

import com.reading.fatecome.R;

import java.util.List;

/**
 * Picks one text of a list; the type tells which row it fills and so the code it posts with the
 * text: "3" education 393235, "5" smoking and drinking 393237, "7" marriage history 393239, "8"
 * income 393369, "9" partner age 393318, "10" partner education 393317, "11" partner marriage
 * history 393316, "12" partner income 393315. Types 5, 7 and 11 bring their own list; the others
 * show what setItems gives.
 */
public class FilterSignDialog extends FilterListDialog {

    public FilterSignDialog(Context context, String type) {
        // Both the posted code and the starting list follow from the type alone.
        super(context, code(type), context.getResources().getStringArray(items(type)));
    }

    public void setItems(List<String> items) {
        showItems(items);
    }

    /**
     * Any type not listed, "12" included, posts 393315.
     */
    private static int code(String type) {
        switch (type) {
            case "3":
                return 393235;
            case "5":
                return 393237;
            case "7":
                return 393239;
            case "8":
                return 393369;
            case "9":
                return 393318;
            case "10":
                return 393317;
            case "11":
                return 393316;
            default:
                return 393315;
        }
    }

    /**
     * Every type without its own array starts empty and waits for setItems.
     */
    private static int items(String type) {
        switch (type) {
            case "5":
                return R.array.smoke_drink;
            case "7":
                return R.array.marriage_history;
            case "11":
                return R.array.partner_marriage_history;
            default:
                return R.array.empty;
        }
    }
}
