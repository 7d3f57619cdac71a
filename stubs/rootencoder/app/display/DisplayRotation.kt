// Stand-in for RootEncoder's GL vertex data (see stubs/rootencoder/README.md): a full-screen quad as
// a triangle strip, five floats a vertex (x, y, z, u, v).
package app.display

object DisplayRotation {
    @JvmField
    val vertices = floatArrayOf(
        -1f, -1f, 0f, 0f, 0f,
        1f, -1f, 0f, 1f, 0f,
        -1f, 1f, 0f, 0f, 1f,
        1f, 1f, 0f, 1f, 1f,
    )
}
