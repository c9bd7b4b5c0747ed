package io.students.langrui.util;

/** Percentages of the watched parts of lessons. */
public class XMathUtil {

    /** part of total as a whole percentage ("25"); "NaN" when total is 0. */
    public static String pronum(int part, int total) {
        if (total == 0) {
            return "NaN";
        }
        return String.valueOf((int) ((long) part * 100 / total));
    }
}
