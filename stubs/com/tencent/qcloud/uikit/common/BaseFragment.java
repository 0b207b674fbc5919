// Stand-in for TUIKit's base fragment: a framework Fragment.
package com.tencent.qcloud.uikit.common;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
