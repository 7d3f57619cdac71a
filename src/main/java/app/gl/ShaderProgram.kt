package app.gl

/**
 * GL object handles of one shader program, as TextureRenderer keeps them. [kind] and [flag] are
 * kept as the renderer passes them (27, false for the camera texture program). 0 is "not created".
 */
class ShaderProgram(val kind: Int, val flag: Boolean) {
    @JvmField var programHandle = intArrayOf(0)
    @JvmField var vertexShaderHandle = intArrayOf(0)
    @JvmField var fragmentShaderHandle = intArrayOf(0)
}
