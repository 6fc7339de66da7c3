// Part of the app's stand-in server (see StandInServer): registers the API methods of each module.
package server;

class Api {
    static void registerAll(StandInServer server) {
        UserApi.register(server);
        OrderApi.register(server);
        WalletApi.register(server);
        MessageApi.register(server);
        CatalogApi.register(server);
        ShopApi.register(server);
        CommunityApi.register(server);
    }
}
