// Part of the image picker stand-in (see ImagePicker): the crop shapes the picker is asked for.
package lib.view.imagepicker.view;

public class CropImageView {
    public enum CropShape {
        RECTANGLE, CIRCLE
    }
}
