/* Stand-in server: the services of com.example.mdrugs drug shop. */
package standin.server;

class DrugServices {

    static void register(StandInServer server) {
    }
}
