package t;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Index-based iterator: mode 0 walks map keys, 1 map values, 2 set elements.
public final class a_2 implements Iterator, xe.a_2 {
    /**
     * c is the cursor and b the exclusive bound. m records whether next() has run since the last
     * remove().
     */
    public int c;
    public boolean m;
    public int b;
    public int n;
    public Object o;

    public a_2(int b) {
        this.b = b;
    }

    public a_2(f_2 set) {
        // The bound is fixed at creation. Only remove() through this iterator adjusts it.
        this(set.m);
        this.n = 2;
        this.o = set;
    }

    public a_2(e_2 map, int mode) {
        this(map.m);
        this.n = mode;
        switch (mode) {
            case 1:
                this.o = map;
                return;
            default:
                this.o = map;
                return;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.c < this.b;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.c;
        Object element;
        switch (this.n) {
            case 0:
                element = ((e_2) this.o).e(index);
                break;
            case 1:
                element = ((e_2) this.o).h(index);
                break;
            default:
                element = ((f_2) this.o).c[index];
                break;
        }
        this.c++;
        // Allows exactly one remove() after each next().
        this.m = true;
        return element;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (!this.m) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // Moves the cursor and the bound back by one, so the walk stays in step with the shorter
        // container.
        int index = this.c - 1;
        this.c = index;
        switch (this.n) {
            case 0:
                ((e_2) this.o).f(index);
                break;
            case 1:
                ((e_2) this.o).f(index);
                break;
            default:
                ((f_2) this.o).a(index);
                break;
        }
        this.b--;
        this.m = false;
    }
}
