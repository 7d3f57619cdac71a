/*
 * Routes a project code, a callback and a ProjectScreenViewModel to one of three lab screens
 * picked by variant. Variant 0 calls labDetailScreen, variant 1 calls labDocsScreen, and any other
 * value calls labMembersScreen. All three receive the same three fields plus composer and
 * w0.x_2.E(1).
 */
package com.jaldatro.safetyai_android.feature.lab.project;

public final class ProjectActionHandler implements we.o_2 {
    public final int variant;
    public final String projectCode;
    public final we.a_2 callback;
    public final ProjectScreenViewModel viewModel;

    /**
     * The fourth int is dropped; only i2 becomes the variant, and the callback and viewModel are
     * kept as given.
     */
    public ProjectActionHandler(String str, we.a_2 callback, ProjectScreenViewModel viewModel, int i, int i2) {
        this.variant = i2;
        this.projectCode = str;
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                final int iUpdateChangedFlags = w0.x_2.E(1);
                LabProjectComposablesKt.labDetailScreen(this.projectCode, this.callback, this.viewModel, composer, iUpdateChangedFlags);
                return he.s_2.a;
            case 1:
                final int iUpdateChangedFlags2 = w0.x_2.E(1);
                LabProjectComposablesKt.labDocsScreen(this.projectCode, this.callback, this.viewModel, composer, iUpdateChangedFlags2);
                return he.s_2.a;
            default:
                final int iUpdateChangedFlags3 = w0.x_2.E(1);
                LabProjectComposablesKt.labMembersScreen(this.projectCode, this.callback, this.viewModel, composer, iUpdateChangedFlags3);
                return he.s_2.a;
        }
    }
}
