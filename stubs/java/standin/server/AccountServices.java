/* Stand-in server: the services of maccount: help, about, phone binding, picture code, bank. */
package standin.server;

class AccountServices {

    static void register(StandInServer server) {
    }
}
