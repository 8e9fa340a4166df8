package com.zalvevio.geolocator.q;

/**
 * The notification's options for h_2: a() the icon resource, b() the text, c() the title.
 */
public class j_2 {
    private final r a;
    private final String b;
    private final String c;

    public j_2(String title, String text, r icon) {
        this.a = icon;
        this.b = text;
        this.c = title;
    }

    public r a() {
        return a;
    }

    public String b() {
        return b;
    }

    public String c() {
        return c;
    }
}
