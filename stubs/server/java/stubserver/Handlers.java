/*
 * Part of the product API stand-in: registers a handler for each functionId that the app calls.
 * The later parts (product, floors, actions, comments, other screens) add theirs here.
 */
package stubserver;

final class Handlers {
    private Handlers() {
    }

    static void registerAll() {
        ProductHandlers.register();
        ActionHandlers.register();
        CommentHandlers.register();
        GiftHandlers.register();
    }
}
