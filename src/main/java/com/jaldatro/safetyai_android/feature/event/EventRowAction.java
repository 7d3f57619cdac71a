/*
 * Holds every argument of one EventListScreenKt.EventListContent call so the call can be repeated
 * later with only a new composer. The record, title, set of selected ids, three paging numbers,
 * three one-argument handlers and two no-argument actions are stored unchanged and replayed in the
 * order the constructor receives them.
 */
package com.jaldatro.safetyai_android.feature.event;

import document.DocumentRecord;

import java.util.Set;

import kotlin.jvm.functions.Function1;

// Recomposes the event list content with the captured arguments.
public final class EventRowAction implements we.o_2 {
    public final DocumentRecord record;
    public final String title;
    public final Set selectedIds;
    /**
     * page, pageCount and totalCount are forwarded as given; nothing here checks that page lies
     * within pageCount.
     */
    public final int page;
    public final int pageCount;
    public final int totalCount;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function1 thirdHandler;
    public final we.a_2 firstAction;
    public final we.a_2 secondAction;
    /**
     * Two masks are kept because EventListContent takes two. Only the first has bit 0 set before
     * w0.x_2.E; for example, 0x10 becomes 0x11, while changed1 passes through unchanged.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public EventRowAction(DocumentRecord record, String title, Set selectedIds, int page, int pageCount,
            int totalCount, Function1 firstHandler, Function1 secondHandler, Function1 thirdHandler,
            we.a_2 firstAction, we.a_2 secondAction, int changed, int changed1, int defaults) {
        this.record = record;
        this.title = title;
        this.selectedIds = selectedIds;
        this.page = page;
        this.pageCount = pageCount;
        this.totalCount = totalCount;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdHandler = thirdHandler;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.p_2 composer = (w0.p_2) composerArg;
        int changedFlags = w0.x_2.E(changed | 1);
        int changedFlags1 = w0.x_2.E(changed1);
        EventListScreenKt.EventListContent(record, title, selectedIds, page, pageCount, totalCount, firstHandler,
                secondHandler, thirdHandler, firstAction, secondAction, composer, changedFlags, changedFlags1,
                defaults);
        return he.s_2.a;
    }
}
