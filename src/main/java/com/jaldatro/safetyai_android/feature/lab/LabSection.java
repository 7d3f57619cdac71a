/*
 * Value object for one form section, made of a page number, a group name and its list of
 * LabFormField items, and compared on all three.
 */
package com.jaldatro.safetyai_android.feature.lab;

import java.util.List;

public final class LabSection {

    public final String group;
    public final int page;

    public final List<LabFormField> items;

    public LabSection(int page, String group, List<LabFormField> items) {
        this.page = page;
        this.group = group;
        this.items = items;
    }

    /** The section's inputs. */
    public final List<LabFormField> getFields() {
        return this.items;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof LabSection) && this.page == ((LabSection) obj).page && this.group.equals(((LabSection) obj).group) && this.items.equals(((LabSection) obj).items));
    }

    @Override
    public final int hashCode() {
        // The hash is (page * 31 + group hash) * 31 + items hash, so for page 2 it is (62 + g) *
        // 31 + h. group and items must be non-null here and in equals.
        return this.items.hashCode() + (Integer.hashCode(this.page) * 31 + this.group.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Section(page=" + this.page + ", group=" + this.group + ", items=" + this.items + ")";
    }
}
