/*
 * Holds one IFD's tags by 16-bit id; putting the same id again replaces the tag.
 */
package com.privora.acessobio_android;

import java.util.HashMap;
import java.util.Map;

/**
 * One IFD of EXIF data: its tags, by tag id.
 */
public final class IfdData {
    public final Map<Short, ExifTag> tags = new HashMap<>();
}
