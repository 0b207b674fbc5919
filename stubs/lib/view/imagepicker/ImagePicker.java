// Stand-in for the ImagePicker library (no registry serves it): the settings of the next pick. The grid
// (ui.ImageGridActivity) picks from the device's pictures folder; it neither takes photos nor crops.
package lib.view.imagepicker;

import lib.view.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker instance = new ImagePicker();
    private int selectLimit = 9;
    private boolean multiMode = true;

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return multiMode ? selectLimit : 1;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setCrop(boolean crop) {
    }

    public void setStyle(CropImageView.CropShape style) {
    }
}
