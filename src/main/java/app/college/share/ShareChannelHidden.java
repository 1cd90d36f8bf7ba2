/*
 * Package-private ShareChannel with no state and only a no-argument constructor.
 */
package app.college.share;

class ShareChannelHidden implements ShareChannel {
    ShareChannelHidden() {
    }
}
