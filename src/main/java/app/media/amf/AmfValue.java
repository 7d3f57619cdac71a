/*
 * Base for AMF values: subclasses supply the type, the body length and body reading and writing,
 * while writeTo writes only the type marker byte and never calls writeBody.
 */
package app.media.amf;

import com.pedro.rtmp.amf.v0.AmfType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AmfValue {

    public abstract AmfType getType();

    public abstract int getBodyLength();

    public abstract void writeBody(ByteArrayOutputStream output);

    public abstract void readBody(InputStream input) throws IOException;

    public final void writeTo(ByteArrayOutputStream output) {
        output.write(getType().getMark());
    }
}
