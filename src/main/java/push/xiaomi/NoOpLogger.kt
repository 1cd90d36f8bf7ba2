package push.xiaomi

import com.xiaomi.channel.commonutils.logger.LoggerInterface

/**
 * Every a_2 callback is empty, so all content and throwables are discarded.
 */
class NoOpLogger internal constructor(): LoggerInterface{

    override fun b(tag: String) {

    }

    override fun a(content: String) {
    }

    override fun c(content: String, t: Throwable) {
    }
}
