/*
 * Marker interface with no methods, implemented by this package's channel classes.
 */
package app.college.share;

public interface ShareChannel {
}
