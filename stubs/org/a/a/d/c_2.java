// Stand-in for the obfuscated name of Smack's extension provider: a(parser) reads one element, the
// parser standing on its start tag. SmackChatConnection registers it with Smack 4's ProviderManager.
package org.a.a.d;

import org.a.a.c.g;
import org.xmlpull.v1.XmlPullParser;

public interface c_2 {
    g a(XmlPullParser parser);
}
