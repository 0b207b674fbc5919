// Stand-in for TUIKit's SynthesizedImageView (no registry serves TUIKit): an ImageView.
package com.tencent.qcloud.uikit.common.widget.gatherimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SynthesizedImageView extends ImageView {
    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
