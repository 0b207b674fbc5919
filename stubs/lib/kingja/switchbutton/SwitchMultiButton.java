// Stand-in for kingja's SwitchMultiButton, under the names the code calls (no registry serves it): its
// child views in the layout are the tabs; a tap selects one and tells the listener.
package lib.kingja.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwitchMultiButton extends LinearLayout {
    private a_2 listener;

    /** Told of a tap on a tab. */
    public interface a_2 {
        void a(int position, String tabText);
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
                a(position);
                if (listener != null) {
                    listener.a(position, ((TextView) v).getText().toString());
                }
            });
        }
        a(0);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows this tab as the selected one. */
    public void a(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
