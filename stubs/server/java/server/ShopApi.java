/* Stand-in for the app's backend: placeholder. */
package server;

final class ShopApi {
    static void routes(StubServer s) {
    }
}
