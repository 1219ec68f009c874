/*
 * Shared constants: a five-entry float array named EARTH_WEIGHT and three string identifiers for
 * coordinate types.
 */
package gov.obdanor.location.service;

public class Utils {

    public static float[] EARTH_WEIGHT = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_BD09MC = "bd09";
    public static final String CoorType_GCJ02 = "gcj02";

}
