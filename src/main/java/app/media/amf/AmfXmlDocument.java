/*
 * AMF long-string value that keeps the inherited string handling but reports XML_DOCUMENT as its
 * type and prints its value in toString.
 */
package app.media.amf;

import com.pedro.rtmp.amf.v0.AmfLongString;
import com.pedro.rtmp.amf.v0.AmfType;

public final class AmfXmlDocument extends AmfLongString {

    public AmfXmlDocument(String value) {
        super(value);
    }

    @Override
    public final AmfType getType() {
        return AmfType.XML_DOCUMENT;
    }

    @Override
    public final String toString() {
        return "AmfXmlDocument value: " + getValue();
    }
}
