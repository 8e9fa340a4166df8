package com.zalvevio.geolocator.q;

/**
 * What GeolocationManager hands a client's constructor as its locationListener (null when
 * GeolocationManager makes a client itself). The callers use no member of it, so it declares none
 * and the clients do not read it.
 */
public interface LocationClientListener {
}
