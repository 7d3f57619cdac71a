package app.media.amf;

import app.media.amf.j_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AmfValue {

    public abstract j_2 getType();

    public abstract int getBodyLength();

    public abstract void writeBody(ByteArrayOutputStream output);

    public abstract void readBody(InputStream input) throws IOException;

    public final void writeTo(ByteArrayOutputStream output) {
        // This writes one byte, the low 8 bits of getType().b; the body is not written here.
        output.write(getType().b);
    }
}
