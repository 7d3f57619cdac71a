package app.http;

public interface b_2 {
    /**
     * Interface fields are implicitly static and final, so this instance is shared.
     */
    l_2 a_3 = new l_2();

    c0_2 a(n0_2 request, Response response);
}
