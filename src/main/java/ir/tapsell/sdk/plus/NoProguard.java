package ir.tapsell.sdk.plus;

/**
 * Marker for classes whose names must survive obfuscation.
 */
public interface NoProguard {
}
