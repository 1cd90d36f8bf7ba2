package push.xiaomi

import com.xiaomi.channel.commonutils.logger.LoggerInterface

/**
 * Every LoggerInterface callback is empty, so all content and throwables are discarded.
 */
class NoOpLogger internal constructor(): LoggerInterface{

    override fun setTag(tag: String) {

    }

    override fun log(content: String) {
    }

    override fun log(content: String, t: Throwable) {
    }
}
