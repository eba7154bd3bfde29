/*
 * Supplies ChatViewModel instances from two javax.inject providers, one for ChatRepositoryWithDI
 * and one for SavedStateHandle. Each get() asks both providers for a value and builds a fresh view
 * model, so no instance is cached here.
 */
package com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat;

import androidx.lifecycle.SavedStateHandle;

import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.repository.ChatRepositoryWithDI;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Provider {
    private final Provider<SavedStateHandle> savedStateHandleProvider;
    private final Provider<ChatRepositoryWithDI> repositoryProvider;

    /**
     * Arguments come repository first, then SavedStateHandle, which is the reverse of the field
     * order; the differing Provider types stop a swapped call from compiling.
     */
    public ChatViewModel_Factory(Provider<ChatRepositoryWithDI> provider, Provider<SavedStateHandle> provider2) {
        this.repositoryProvider = provider;
        this.savedStateHandleProvider = provider2;
    }

    public static ChatViewModel_Factory create(Provider<ChatRepositoryWithDI> provider, Provider<SavedStateHandle> provider2) {
        return new ChatViewModel_Factory(provider, provider2);
    }

    /**
     * Static path for callers that already hold both dependencies; get() also delegates here.
     */
    public static ChatViewModel newInstance(ChatRepositoryWithDI chatRepositoryWithDI, SavedStateHandle savedStateHandle) {
        return new ChatViewModel(chatRepositoryWithDI, savedStateHandle);
    }

    @Override // javax.inject.Provider
    public ChatViewModel get() {
        return newInstance(this.repositoryProvider.get(), this.savedStateHandleProvider.get());
    }
}
