package com.renrera.framework.indesign.util;

import com.adobe.ids.Unit;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;

/**
 * Some helper methods to access the {@link Unit} class.
 */
public class UnitUtil {

    /**
     * Logger
     */
    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());

    /**
     * Formats bounds given as [y1, x1, y2, x2] together with their height and width.
     * 
     * @param a_bounds the bounds
     * @return the formatted bounds
     */
    // CHECKSTYLE:OFF
    public static String boundsToString(final Unit[] a_bounds) {
        // CHECKSTYLE:ON
        final double y1 = a_bounds[0].asDouble();
        final double x1 = a_bounds[1].asDouble();
        final double y2 = a_bounds[2].asDouble();
        final double x2 = a_bounds[3].asDouble();
        // Width comes from the x values and height from the y values, but height is printed first.
        // For example, [10, 20, 50, 80] gives "[10.0, 20.0, 50.0, 80.0] [40.0, 60.0]". The array
        // needs at least four non-null elements.
        final double width = x2 - x1;
        final double height = y2 - y1;

        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append(y1);
        stringBuilder.append(", ");
        stringBuilder.append(x1);
        stringBuilder.append(", ");
        stringBuilder.append(y2);
        stringBuilder.append(", ");
        stringBuilder.append(x2);
        stringBuilder.append("] ");
        stringBuilder.append("[");
        stringBuilder.append(height);
        stringBuilder.append(", ");
        stringBuilder.append(width);
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

    /**
     * Converts the given {@link Unit}s to double values.
     * 
     * @param a_units the {@link Unit}s
     * @return the double values
     */
    public static double[] toDoubles(final Unit[] a_units) {
        // An empty array gives an empty result. A null element throws.
        final double[] doubles = new double[a_units.length];
        for (int i = 0; i < a_units.length; i++) {
            final Unit unit = a_units[i];
            doubles[i] = unit.asDouble();
        } // of for i
        return doubles;
    }

    /**
     * Simulates the equals (better "equivalence") functionality for {@link Unit}s.
     * 
     * @param a_a first operand
     * @param a_b second operand
     * @return true if equal
     */
    public static boolean equals(final Unit a_a, final Unit a_b) {
        // null checks
        if (a_a == null) {
            // Two null units are equal, but a null and a non-null unit are not.
            return a_b == null;
        }
        if (a_b == null) {
            return false;
        }
        // type equality
        if (a_a.discriminator().value() != a_b.discriminator().value()) {
            // The Throwable is only there to log the caller's stack trace. Comparing mixed types
            // still returns false.
            log.warn("equals() returning false due to different unit types",
                    new Throwable());
            return false;
        }
        // values
        final int typeValue = a_a.discriminator().value();
        switch (typeValue) {
            case 1:
                // string unit
                return ObjectUtils.equals(a_a.asString(), a_b.asString());
            case 0:
                // both undefined
                return true;
            case 2:
                // double unit
                // CHECKSTYLE:OFF
                return a_a.asDouble() == a_b.asDouble();
                // CHECKSTYLE:ON
            default:
                // Only discriminator values 0, 1 and 2 are handled. Anything else fails loudly
                // instead of being treated as unequal.
                throw new IllegalStateException("Unknown Unit type " + typeValue);
        } // of switch type
    }

    /**
     * Simulates the equals (better "equivalence") functionality for an array of {@link Unit
     * }s.
     * 
     * @param a_a the first operand
     * @param a_b the second operand
     * @return true if equal
     */
    public static boolean equals(final Unit[] a_a, final Unit[] a_b) {
        // This also covers both arrays being null.
        if (a_a == a_b) {
            return true;
        } // of if same array object
        if ((a_a == null) || (a_b == null)) {
            return false;
        } // of if either is null
        if (a_a.length != a_b.length) {
            return false;
        } // of if different lengths
        for (int i = 0; i < a_a.length; i++) {
            final Unit uA = a_a[i];
            final Unit uB = a_b[i];
            if (!equals(uA, uB)) {
                return false;
            } // of if different element
        } // of for i
        return true;
    }

    /**
     * Utility method that generates a hash code for a {@link Unit}.
     * 
     * @param a_unit the {@link Unit} to get the hash code for
     * @return the hashcode of the {@link Unit}
     */
    public static int hashCode(final Unit a_unit) {
        // The unit must not be null.
        final int typeValue = a_unit.discriminator().value();
        switch (typeValue) {
            case 2:
                // double unit
                final double d = a_unit.asDouble();
                final long temp = Double.doubleToLongBits(d);
                // Folds the 64-bit pattern into 32 bits by XOR of its high and low halves, the
                // same formula Double.hashCode uses.
                return (int) (temp ^ (temp >>> 32));
            case 0:
                // undefined unit
                return 0;
            case 1:
                // string unit
                final String s = a_unit.asString();
                return (s == null) ? 0 : s.hashCode();
            default:
                throw new IllegalStateException("Unknown Unit type " + typeValue);
        } // of switch type
    }

    /**
     * Utility method that generates a hash code for an array of {@link Unit}.
     * 
     * @param a_units the {@link Unit}s to get the hash code for
     * 
     * @return the hashcode of the {@link Unit}s
     */
    public static int hashCode(final Unit[] a_units) {
        // A null array and an empty array both hash to 0.
        if (a_units == null) {
            return 0;
        }
        int result = 0;
        for (final Unit unit : a_units) {
            // Combines element hashes with the usual multiplier of 31, starting from 0, so order
            // matters. Every element must be non-null, because hashCode(Unit) reads its
            // discriminator.
            result = (31 * result) + hashCode(unit);
        }
        return result;
    }

}
