/* Stand-in server: the services of start-up, home tab, login and user. */
package standin.server;

class StartServices {

    static void register(StandInServer server) {
    }
}
