package app.media.amf;

import app.media.amf.e_2;
import app.media.amf.j_2;

public final class AmfXmlDocument extends e_2 {

    /**
     * The value goes straight to the superclass; getType alone fixes the kind.
     */
    public AmfXmlDocument(String value) {
        super(value);
    }

    @Override
    public final j_2 getType() {
        return j_2.XML_DOCUMENT;
    }

    @Override
    public final String toString() {
        return k0.i0_2.h("AmfXmlDocument value: ", (String) this.c);
    }
}
