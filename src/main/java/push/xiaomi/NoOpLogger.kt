package push.xiaomi

import b.s.a.a.a.a_2

/**
 * Every a_2 callback is empty, so all content and throwables are discarded.
 */
class NoOpLogger internal constructor(): a_2{

    override fun b(tag: String) {

    }

    override fun a(content: String) {
    }

    override fun c(content: String, t: Throwable) {
    }
}
