/* Stand-in server: the services of modulebase's own tasks. */
package standin.server;

class BaseServices {

    static void register(StandInServer server) {
    }
}
