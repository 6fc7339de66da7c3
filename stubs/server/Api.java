// Part of the app's stand-in server (see StandInServer): registers the API methods of each module.
package server;

class Api {
    static void registerAll(StandInServer server) {
    }
}
