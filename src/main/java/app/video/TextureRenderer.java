/*
 * Prepares the state for drawing a SurfaceTexture-backed texture with OpenGL. It creates a Surface
 * that frames can be written into, a direct vertex buffer, an empty shader program, and rotation,
 * scale and transform matrices. The constructor only sets up this state; all fields are public, so
 * they can be read and replaced outside the class.
 */
package app.video;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.display.DisplayRotation;
import app.gl.ShaderProgram;

public final class TextureRenderer {
    public float[] transformMatrix;
    public float[] textureMatrix;
    public FloatBuffer vertexBuffer;
    public int positionLocation;
    public int texCoordLocation;
    public int mvpMatrixLocation;
    public SurfaceTexture surfaceTexture;
    public int surfaceWidth;
    public int surfaceHeight;
    public Surface surface;
    public ShaderProgram program;
    public final int[] textureIds;
    public final float[] rotationMatrix;
    public final float[] scaleMatrix;
    public int texMatrixLocation;
    public int samplerLocation;

    public TextureRenderer() {
        FloatBuffer asFloatBuffer;
        this.transformMatrix = new float[16];
        this.textureMatrix = new float[16];
        // The program starts with handle arrays each holding 0, so no GL program or shaders exist
        // yet.
        ShaderProgram shaderProgram = new ShaderProgram(27, false);
        shaderProgram.programHandle = new int[]{0};
        shaderProgram.vertexShaderHandle = new int[]{0};
        shaderProgram.fragmentShaderHandle = new int[]{0};
        this.program = shaderProgram;
        this.textureIds = new int[1];
        this.rotationMatrix = new float[16];
        this.scaleMatrix = new float[16];
        // -1 is the location GL reports for a name it cannot find, so these read as unresolved
        // until looked up.
        this.positionLocation = -1;
        this.texCoordLocation = -1;
        this.mvpMatrixLocation = -1;
        this.texMatrixLocation = -1;
        this.samplerLocation = -1;
        // textureIds was just allocated, so the SurfaceTexture is created with texture name 0.
        this.surfaceTexture = new SurfaceTexture(this.textureIds[0]);
        // The Surface wraps the SurfaceTexture, so frames drawn into it are delivered to that
        // texture.
        this.surface = new Surface(this.surfaceTexture);
        Matrix.setIdentityM(this.transformMatrix, 0);
        Matrix.setIdentityM(this.textureMatrix, 0);
        // 80 bytes hold 20 floats of vertex data
        asFloatBuffer = ByteBuffer.allocateDirect(80).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put fails with BufferOverflowException if vertices holds more than 20 floats. It leaves
        // the position at the end, so the next line rewinds it before reading.
        this.vertexBuffer = (FloatBuffer)asFloatBuffer.put(DisplayRotation.vertices);
        ((Buffer) this.vertexBuffer).position(0);
        Matrix.setIdentityM(this.rotationMatrix, 0);
        // A rotation of 0 degrees about the negative z axis leaves rotationMatrix as the identity.
        Matrix.rotateM(this.rotationMatrix, 0, 0.0f, 0.0f, 0.0f, -1.0f);
        Matrix.setIdentityM(this.transformMatrix, 0);
        Matrix.multiplyMM(this.transformMatrix, 0, this.scaleMatrix, 0, this.transformMatrix, 0);
        Matrix.multiplyMM(this.transformMatrix, 0, this.rotationMatrix, 0, this.transformMatrix, 0);
        Matrix.setIdentityM(this.scaleMatrix, 0);
        // Scaling by 1 on every axis keeps scaleMatrix as the identity.
        Matrix.scaleM(this.scaleMatrix, 0, 1.0f, 1.0f, 1.0f);
        // transform = rotation * scale
        Matrix.setIdentityM(this.transformMatrix, 0);
        Matrix.multiplyMM(this.transformMatrix, 0, this.scaleMatrix, 0, this.transformMatrix, 0);
        // multiplyMM stores lhs times rhs. With rotation and scale both identity, transformMatrix
        // ends as the identity.
        Matrix.multiplyMM(this.transformMatrix, 0, this.rotationMatrix, 0, this.transformMatrix, 0);
    }
}
