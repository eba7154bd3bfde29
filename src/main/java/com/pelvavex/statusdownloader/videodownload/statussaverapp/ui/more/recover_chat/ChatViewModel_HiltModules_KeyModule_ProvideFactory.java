/*
 * Provides the ChatViewModel key string by delegating to
 * ChatViewModel_HiltModules.KeyModule.provide(). The factory holds no state, so create() hands out
 * one shared instance.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat;

import java.util.Objects;

import javax.inject.Provider;

public final class ChatViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first loaded, which happens on the
     * first create() call.
     */
    public static final class InstanceHolder {
        private static final ChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static String provide() {
        String provide = ChatViewModel_HiltModules.KeyModule.provide();
        // If the key method ever returns null, this throws NullPointerException with the given
        // message.
        Objects.requireNonNull(provide, "Cannot return null from a non-@Nullable @Provides method");
        return provide;
    }

    public static ChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override // javax.inject.Provider
    public String get() {
        return provide();
    }
}
