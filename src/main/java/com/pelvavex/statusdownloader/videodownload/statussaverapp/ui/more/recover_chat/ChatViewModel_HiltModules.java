/*
 * Groups two holders for ChatViewModel: BindsModule exposes it as a plain ViewModel, and KeyModule
 * supplies a string key for it.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat;

import androidx.lifecycle.ViewModel;

public final class ChatViewModel_HiltModules {
    private ChatViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(ChatViewModel viewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            // The key is ChatViewModel's fully qualified class name, so it has to change if that
            // class is moved or renamed.
            return "com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.ChatViewModel";
        }
    }
}
