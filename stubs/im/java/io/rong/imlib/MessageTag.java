// Stand-in for the IM SDK's MessageTag, written from the app's calls; see README
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Object name of a message type and its storage flag: bit 1 = persisted, bit 2 = counted as unread. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    /**
     * Unlike the SDK's MessageTag, this one defines no flag constants such as ISPERSISTED or
     * ISCOUNTED.
     */
    int flag();
}
