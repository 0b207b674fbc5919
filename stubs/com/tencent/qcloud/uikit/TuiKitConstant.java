// Stand-in for TUIKit's constants (no registry serves TUIKit): the signed-in user's IM id.
package com.tencent.qcloud.uikit;

public class TuiKitConstant {
    public static String USER_ID;
}
