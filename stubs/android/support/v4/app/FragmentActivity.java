// Stand-in for the support library's FragmentActivity (no registry serves it): the framework Activity,
// whose own fragment manager serves as the "support" one.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
