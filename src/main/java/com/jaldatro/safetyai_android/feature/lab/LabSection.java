package com.jaldatro.safetyai_android.feature.lab;

import java.util.ArrayList;

public final class LabSection {

    public final String group;
    public final int page;

    public final ArrayList items;

    /**
     * Arguments arrive as page, group, items. equals and hashCode use all three, and group and
     * items must be non-null or both methods throw.
     */
    public LabSection(int i, String str, ArrayList arrayList) {
        this.page = i;
        this.group = str;
        this.items = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof LabSection) && this.page == ((LabSection) obj).page && this.group.equals(((LabSection) obj).group) && this.items.equals(((LabSection) obj).items));
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() + k0.i0_2.c(Integer.hashCode(this.page) * 31, this.group, 31);
    }

    @Override
    public final String toString() {
        return "Section(page=" + this.page + ", group=" + this.group + ", items=" + this.items + ")";
    }
}
