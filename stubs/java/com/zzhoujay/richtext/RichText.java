// Stand-in for the RichText library (not served by any registry): the app only calls clear(tag), and nothing here renders or caches rich text.
package com.zzhoujay.richtext;

public class RichText {

    /** Drops what was bound to tag; this stand-in binds nothing, so there is nothing to drop. */
    public static void clear(Object tag) {
    }
}
