package com.zalvevio.geolocator.q;

/**
 * The notification's icon resource: a() its type (e.g. "drawable"), b() its name.
 */
public class r {
    private final String a;
    private final String b;

    public r(String name, String defType) {
        this.a = defType;
        this.b = name;
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }
}
