package com.zalvevio.geolocator.q;

/**
 * What l_2 hands a client's constructor as its locationListener (null when l_2 makes a client
 * itself). The callers use no member of it, so it declares none and the clients do not read it.
 */
public interface s {
}
