package com.quariren.business.utils;

import java.math.BigDecimal;

/**
 * 類型轉化工具
 */
public class TypeUtil {

    /**
     * Shared zero default for every numeric overload without an explicit fallback.
     */
    private static final byte NULL_RETURN = 0;

    /**
     * Obj To String
     * @param obj Object
     * @return String
     */
    public static String toStr(Object obj) {
        // Null becomes "" rather than "null".
        return obj == null ? "" : obj.toString();
    }

    /**
     * Object To Integer
     * @param obj Object
     * @return int
     */
    public static int toInt(Object obj) {
        return toInt(obj, NULL_RETURN);
    }

    /**
     * Object To Integer
     * @param obj Object
     * @param nullI int
     * @return int
     */
    public static int toInt(Object obj, int nullI) {
        if (obj != null) {
            if (obj instanceof Long) {
                // Long to int keeps only the low 32 bits, so out-of-range values wrap rather than
                // falling back to nullI.
                nullI = ((Long) obj).intValue();
            } else if (obj instanceof Integer) {
                nullI = ((Integer) obj).intValue();
            } else if (obj instanceof Short) {
                nullI = ((Short) obj).intValue();
            } else if (obj instanceof Byte) {
                nullI = ((Byte) obj).intValue();
            } else if (obj instanceof Double) {
                // Double is truncated toward zero; NaN becomes 0 and out-of-range values clamp to
                // Integer.MIN_VALUE or MAX_VALUE.
                nullI = ((Double) obj).intValue();
            } else {
                try {
                    // Parse failures, including "1.5", " 7" and "", leave nullI as the caller's
                    // default.
                    nullI = Integer.parseInt(obj.toString());
                } catch (Exception e) {

                }
            }
        }
        return nullI;
    }

    /**
     * Object To Short
     * @param obj Object
     * @return short
     */
    public static short toShort(Object obj) {
        return toShort(obj, NULL_RETURN);
    }

    /**
     * Object To Short
     * @param obj Object
     * @param nullI short
     * @return short
     */
    public static short toShort(Object obj, short nullI) {
        if (obj != null) {
            if (obj instanceof Long) {
                // Narrowing keeps the low 16 bits, so 70000 becomes 4464 instead of the default.
                nullI = ((Long) obj).shortValue();
            } else if (obj instanceof Integer) {
                nullI = ((Integer) obj).shortValue();
            } else if (obj instanceof Short) {
                nullI = ((Short) obj).shortValue();
            } else if (obj instanceof Byte) {
                nullI = ((Byte) obj).shortValue();
            } else if (obj instanceof Double) {
                nullI = ((Double) obj).shortValue();
            } else {
                try {
                    nullI = Short.parseShort(obj.toString());
                } catch (Exception e) {

                }
            }
        }
        return nullI;
    }

    /**
     * Object To Byte
     * @param obj Object
     * @return byte
     */
    public static byte toByte(Object obj) {
        return toByte(obj, NULL_RETURN);
    }

    /**
     * Object To Byte
     * @param obj Object
     * @param nullI byte
     * @return byte
     */
    public static byte toByte(Object obj, byte nullI) {
        if (obj != null) {
            if (obj instanceof Long) {
                // Narrowing keeps the low 8 bits, so 300 becomes 44.
                nullI = ((Long) obj).byteValue();
            } else if (obj instanceof Integer) {
                nullI = ((Integer) obj).byteValue();
            } else if (obj instanceof Short) {
                nullI = ((Short) obj).byteValue();
            } else if (obj instanceof Byte) {
                nullI = ((Byte) obj).byteValue();
            } else if (obj instanceof Double) {
                nullI = ((Double) obj).byteValue();
            } else {
                try {
                    nullI = Byte.parseByte(obj.toString());
                } catch (Exception e) {

                }
            }
        }
        return nullI;
    }

    /**
     * Object To boolean
     * @param obj Object
     * @return boolean
     */
    public static boolean toBool(Object obj) {
        if (obj != null) {
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            } else {
                // Non-Boolean values are true only when toInt gives exactly 1, so "true", 2 and
                // "yes" are all false.
                return (toInt(obj) == 1);
            }
        }
        return false;
    }

    /**
     * Object to Long
     * @param obj Object
     * @return Long
     */
    public static Long toLong(Object obj) {
        // The primitive result is boxed, so this overload never returns null.
        return toLong(obj, NULL_RETURN);
    }

    /**
     * Object to Long
     * @param obj Object
     * @param nullReturn byte
     * @return long
     */
    public static long toLong(Object obj, byte nullReturn) {
        // Unlike the int variants, the default is a byte, so a caller-supplied fallback is limited
        // to -128..127.
        if (obj == null)
            return nullReturn;
        else if (obj instanceof Long)
            return ((Long) obj).longValue();
        else if (obj instanceof Integer)
            return ((Integer) obj).longValue();
        else if (obj instanceof Short)
            return ((Short) obj).longValue();
        else if (obj instanceof Byte)
            return ((Byte) obj).longValue();
        else if (obj instanceof Double)
            return ((Double) obj).longValue();
        else {
            try {
                return Long.parseLong(obj.toString());
            } catch (Exception e) {
                return nullReturn;
            }
        }
    }

    /**
     * Object To Double
     * @param obj Object
     * @return double
     */
    public static double toDouble(Object obj) {
        return toDouble(obj, 0.0);
    }

    /**
     * Object To Double
     * @param obj Object
     * @param nullD double
     * @return double
     */
    public static double toDouble(Object obj, double nullD) {
        // Only here and in toFloat does "" return the default directly; other types are tested
        // before the string parse.
        if (obj != null && !obj.equals("")) {
            if (obj instanceof Long) {
                nullD = ((Long) obj).doubleValue();
            } else if (obj instanceof Integer) {
                nullD = ((Integer) obj).doubleValue();
            } else if (obj instanceof Short) {
                nullD = ((Short) obj).doubleValue();
            } else if (obj instanceof Byte) {
                nullD = ((Byte) obj).doubleValue();
            } else if (obj instanceof Double) {
                // Float and BigDecimal are not matched by these branches and go through parsing
                // their toString output.
                nullD = (Double) obj;
            } else {
                try {
                    nullD = Double.parseDouble(obj.toString());
                } catch (Exception e) {

                }
            }
        }
        return nullD;
    }

    /**
     * Object To Float
     * @param obj Object
     * @return double
     */
    public static double toFloat(Object obj) {
        // Returns the float widened to double, so precision is already that of float.
        return toFloat(obj, 0);
    }

    /**
     * Object To Float
     * @param obj Object
     * @param nullD float
     * @return float
     */
    public static float toFloat(Object obj, float nullD) {
        if (obj != null && !obj.equals("")) {
            if (obj instanceof Long) {
                nullD = ((Long) obj).floatValue();
            } else if (obj instanceof Integer) {
                nullD = ((Integer) obj).floatValue();
            } else if (obj instanceof Short) {
                nullD = ((Short) obj).floatValue();
            } else if (obj instanceof Byte) {
                nullD = ((Byte) obj).floatValue();
            } else if (obj instanceof Double) {
                nullD = ((Double) obj).floatValue();
            } else {
                try {
                    nullD = Float.parseFloat(obj.toString());
                } catch (Exception e) {

                }
            }
        }
        return nullD;
    }

    /**
     * IP地址轉化為數字
     * @param ip String
     * @return long
     */
    public static long ipToLong(String ip) {
        return ipToLong(ip, NULL_RETURN);
    }

    /**
     * IP地址轉化為數字
     * @param ip String
     * @param errorReturn long
     * @return long
     */
    public static long ipToLong(String ip, long errorReturn) {
        long returnValue = 0;
        try {
            String[] ss = ip.trim().split("\\.");
            for (int i = 0; i < 4; i++) {
                returnValue += ((long) Integer.parseInt(ss[i]))
                        * Math.pow(256, (3 - i));
            }
        } catch (Exception e) {
            returnValue = errorReturn;
        }
        return returnValue;
    }

    /**
     * 數字轉化為IP
     * @param ip long
     * @return String
     */
    public static String longToIp(long ip) {
        return longToIp(ip, null);
    }

    /**
     * 數字轉化為IP
     * @param ip long
     * @param errReturn String
     * @return String
     */
    public static String longToIp(long ip, String errReturn) {
        String returnValue = "";
        for (int i = 3; i >= 0; i--) {
            try {
                // Takes the octet for 256^i, highest first; 3232235777 yields 192, 168, 1, 1. Bits
                // above 32 are dropped, and a negative input gives negative parts.
                long temp = (ip / ((long) Math.pow(256, i))) % 256;
                if (i == 3) {
                    returnValue += temp;
                } else {
                    returnValue += "." + temp;
                }
            } catch (Exception e) {
                // Any failure replaces the partly built text with errReturn, which the
                // one-argument overload passes as null.
                returnValue = errReturn;
                break;
            }
        }
        return returnValue;
    }

    /**
     * double 取兩位 四捨五入
     * @param value double
     * @return double
     */
    public static double ToPrecision2(double value){
        // BigDecimal.valueOf takes the double's shortest decimal text, so 1.005 rounds half up to 1.01.
        return BigDecimal.valueOf(value).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
