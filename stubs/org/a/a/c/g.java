// Stand-in for the obfuscated name of Smack's packet extension, which TypeExtension implements:
// b() element name, c() namespace, d() XML. It is real Smack 4's ExtensionElement under those names.
package org.a.a.c;

import org.jivesoftware.smack.packet.ExtensionElement;

public interface g extends ExtensionElement {
    String b();

    String c();

    String d();

    @Override
    default String getElementName() {
        return b();
    }

    @Override
    default String getNamespace() {
        return c();
    }

    @Override
    default CharSequence toXML(String enclosingNamespace) {
        return d();
    }
}
