/* Stand-in server: the services of mhos orders and referrals; mroom consult room. */
package standin.server;

class HosServices {

    static void register(StandInServer server) {
    }
}
