/*
 * Public ShareChannel with no state and only a no-argument constructor.
 */
package app.college.share;

public class ShareChannelTertiary implements ShareChannel {
    public ShareChannelTertiary() {
    }
}
