/* Stand-in server: the services of dranodor home nursing. */
package standin.server;

class NurseServices {

    static void register(StandInServer server) {
    }
}
