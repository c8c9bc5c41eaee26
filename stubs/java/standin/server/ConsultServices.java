/* Stand-in server: the services of consults, prescriptions, reviews (dranodor, brirolin). */
package standin.server;

class ConsultServices {

    static void register(StandInServer server) {
    }
}
