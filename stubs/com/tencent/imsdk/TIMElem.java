// Stand-in for the Tencent IM SDK's message element (no registry serves the SDK): the chat's messages
// carry their content in these plain holders.
package com.tencent.imsdk;

public class TIMElem {
}
