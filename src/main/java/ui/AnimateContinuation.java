/*
 * Continuation frame for ScrollAnimator.animate that keeps the animator and offset across a
 * suspension. On resume it stores the result, flags label's top bit, and calls animate with zero,
 * null and this frame.
 */
package ui;

public final class AnimateContinuation extends ne.c_2 {
    public final ScrollAnimator owner;
    public ScrollAnimator animator;
    public Object result;
    public long offset;
    public int label;

    public AnimateContinuation(ScrollAnimator scrollAnimator, ne.c_2 continuation) {
        super(continuation);
        this.owner = scrollAnimator;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.animate(0L, null, this);
    }
}
