/*
 * An immutable pair of resource name and resource type, which BackgroundNotification passes to
 * Resources.getIdentifier to find the small icon.
 */
package com.zalvevio.geolocator.q;

/**
 * The notification's icon resource: getDefType() its type (e.g. "drawable"), getName() its name.
 */
public class AndroidIconResource {
    private final String defType;
    private final String name;

    /**
     * The constructor takes the name first and the type second, the reverse of the field order.
     */
    public AndroidIconResource(String name, String defType) {
        this.defType = defType;
        this.name = name;
    }

    public String getDefType() {
        return defType;
    }

    public String getName() {
        return name;
    }
}
