// Part of the image picker stand-in (see ImagePicker): the images of the device's pictures folder in a
// grid; a tap selects one, and reaching the select limit (or "完成") returns the selection as result
// 1004 with "extra_result_items".
package lib.view.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import lib.view.imagepicker.ImagePicker;
import lib.view.imagepicker.bean.ImageItem;

public class ImageGridActivity extends Activity {
    private final ArrayList<ImageItem> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                // A tap here can only add an image, because the listener is then removed; the
                // library's grid lets a checked image be unchecked again.
                image.setOnClickListener(v -> {
                    selected.add(new ImageItem(file.getPath()));
                    v.setOnClickListener(null);
                    v.setAlpha(0.5f);
                    if (selected.size() >= ImagePicker.getInstance().getSelectLimit()) {
                        finishWithSelection();
                    }
                });
                grid.addView(image, size, size);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        root.addView(scroll);
        setContentView(root);
    }

    private void finishWithSelection() {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected));
        finish();
    }
}
