/*
 * Node holding a border's width, brush and shape. The constructor wraps a callback bound to this
 * object in a draw node, passes that node to J0, and also keeps it in modifier.
 */
package ui;

public final class BorderModifier extends h2.n_2 {
    public p1.i0_2 shape;
    public p1.k0_2 brush;
    public BorderState borderSpec;
    public float width;
    public final m1.b_2 modifier;

    public BorderModifier(float f, p1.k0_2 brush, p1.i0_2 i0) {
        this.width = f;
        this.brush = brush;
        this.shape = i0;
        p2.u_2 callback = new p2.u_2(this, 10);
        m1.b_2 drawNode = new m1.b_2(new m1.c_2(), callback);
        this.J0(drawNode);
        this.modifier = drawNode;
    }
}
