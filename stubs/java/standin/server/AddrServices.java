/* Stand-in server: the services of lorrizo addresses and cards; support-worker orders. */
package standin.server;

class AddrServices {

    static void register(StandInServer server) {
    }
}
