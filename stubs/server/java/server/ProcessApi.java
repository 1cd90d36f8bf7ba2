/* Stand-in for the app's backend: placeholder. */
package server;

final class ProcessApi {
    static void routes(StubServer s) {
    }
}
