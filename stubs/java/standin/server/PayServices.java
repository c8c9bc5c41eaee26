/* Stand-in server: the services of hospital pay codes, prescription pay, scan to pay. */
package standin.server;

class PayServices {

    static void register(StandInServer server) {
    }
}
