// Part of the image picker stand-in (see ImagePicker): one picked image file.
package lib.view.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
