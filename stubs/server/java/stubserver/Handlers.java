/*
 * Part of the product API stand-in: registers a handler for each functionId that the app calls.
 * Each handler class (product and floors, actions, comments, gift shopping) registers its own here.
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
