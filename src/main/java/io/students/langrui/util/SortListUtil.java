/*
 * Sorts a list of beans by comparing what a getter named after the property returns, so "age"
 * calls getAge() on each element.
 */
package io.students.langrui.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/** Sorts beans in place (the list is returned) by the value of one property (its getter), ascending unless "desc" is given. */
public class SortListUtil {

    public static <T> List<T> sort(List<T> list, String field) {
        return sort(list, field, "asc");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> List<T> sort(List<T> list, String field, String order) {
        // Any order text other than "desc", including null or "DESC", sorts ascending.
        final int sign = "desc".equals(order) ? -1 : 1;
        final String getter = "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        Collections.sort(list, (a, b) -> {
            try {
                // The getter is looked up on each compared element's own class, so it must be
                // public and return a Comparable; a missing getter surfaces as an
                // IllegalArgumentException carrying the field name.
                Method m = a.getClass().getMethod(getter);
                Comparable x = (Comparable) m.invoke(a);
                Comparable y = (Comparable) m.invoke(b);
                if (x == null || y == null) {
                    // Nulls sort first in ascending order and last in descending order; two nulls
                    // compare equal.
                    return x == y ? 0 : sign * (x == null ? -1 : 1);
                }
                return sign * x.compareTo(y);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(field, e);
            }
        });
        return list;
    }
}
