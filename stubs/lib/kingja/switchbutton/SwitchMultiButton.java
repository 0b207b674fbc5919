// Stand-in for kingja's SwitchMultiButton (no registry serves it): its
// child views in the layout are the tabs; a tap selects one and tells the listener.
package lib.kingja.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    private OnSwitchListener listener;

    /** Told of a tap on a tab. */
    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> {
                setSelectedTab(position);
                if (listener != null) {
                    listener.onSwitch(position, ((TextView) v).getText().toString());
                }
            });
        }
        setSelectedTab(0);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    /** Shows this tab as the selected one. */
    public void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
