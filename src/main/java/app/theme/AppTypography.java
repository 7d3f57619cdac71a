package app.theme;

import app.suspend.a0_2;

import com.jaldatro.safetyai_android.R;

import app.collections.n_2;

import s2.n0_2;

import app.ui.r7_2;

import w2.m;
import w2.t_2;
import w2.z_2;

public abstract class AppTypography {
    public static final r7_2 typography;

    static {
        z_2[] fonts = new z_2[4];
        t_2 regular = t_2.o;
        // Each weight object is reused by the styles below, so a style's weight always matches one
        // of these four fonts.
        fonts[0] = q0.b_2.a(R.font.pretendard_regular, regular);
        t_2 medium = t_2.p;
        fonts[1] = q0.b_2.a(R.font.pretendard_medium, medium);
        t_2 semiBold = t_2.q;
        fonts[2] = q0.b_2.a(R.font.pretendard_semibold, semiBold);
        t_2 bold = t_2.r;
        fonts[3] = q0.b_2.a(R.font.pretendard_bold, bold);
        // All four weights share one family, so every style below resolves its weight from these
        // fonts.
        m pretendard = new m(n_2.J(fonts));
        // Styles differ only in the numeric arguments and the weight. The first, sixth and last
        // arguments are the same in all fifteen. The seventh is always larger than the second, for
        // example 64 against 57 here.
        n0_2 displayLarge = new n0_2(0L, a0_2.B(57), bold, pretendard, a0_2.A(-0.25), 0, a0_2.B(64), 16645977);
        n0_2 displayMedium = new n0_2(0L, a0_2.B(45), bold, pretendard, a0_2.B(0), 0, a0_2.B(52), 16645977);
        n0_2 displaySmall = new n0_2(0L, a0_2.B(36), semiBold, pretendard, a0_2.B(0), 0, a0_2.B(44), 16645977);
        n0_2 headlineLarge = new n0_2(0L, a0_2.B(32), bold, pretendard, a0_2.B(0), 0, a0_2.B(40), 16645977);
        n0_2 headlineMedium = new n0_2(0L, a0_2.B(28), semiBold, pretendard, a0_2.B(0), 0, a0_2.B(36), 16645977);
        n0_2 headlineSmall = new n0_2(0L, a0_2.B(24), semiBold, pretendard, a0_2.B(0), 0, a0_2.B(32), 16645977);
        n0_2 titleLarge = new n0_2(0L, a0_2.B(20), semiBold, pretendard, a0_2.B(0), 0, a0_2.B(28), 16645977);
        n0_2 titleMedium = new n0_2(0L, a0_2.B(16), semiBold, pretendard, a0_2.A(0.1), 0, a0_2.B(24), 16645977);
        n0_2 titleSmall = new n0_2(0L, a0_2.B(14), medium, pretendard, a0_2.A(0.1), 0, a0_2.B(20), 16645977);
        n0_2 bodyLarge = new n0_2(0L, a0_2.B(16), regular, pretendard, a0_2.A(0.15), 0, a0_2.B(24), 16645977);
        n0_2 bodyMedium = new n0_2(0L, a0_2.B(14), regular, pretendard, a0_2.A(0.15), 0, a0_2.B(20), 16645977);
        n0_2 bodySmall = new n0_2(0L, a0_2.B(12), regular, pretendard, a0_2.A(0.2), 0, a0_2.B(16), 16645977);
        n0_2 labelLarge = new n0_2(0L, a0_2.B(14), medium, pretendard, a0_2.A(0.1), 0, a0_2.B(20), 16645977);
        n0_2 labelMedium = new n0_2(0L, a0_2.B(12), medium, pretendard, a0_2.A(0.5), 0, a0_2.B(16), 16645977);
        n0_2 labelSmall = new n0_2(0L, a0_2.B(11), medium, pretendard, a0_2.A(0.5), 0, a0_2.B(16), 16645977);
        // Arguments are positional. The order must stay display, headline, title, body, label,
        // each going from large to small.
        typography = new r7_2(
                displayLarge,
                displayMedium,
                displaySmall,
                headlineLarge,
                headlineMedium,
                headlineSmall,
                titleLarge,
                titleMedium,
                titleSmall,
                bodyLarge,
                bodyMedium,
                bodySmall,
                labelLarge,
                labelMedium,
                labelSmall
        );
    }
}
