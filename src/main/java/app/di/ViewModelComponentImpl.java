/*
 * Per-view-model component. It maps the chat view model's class name to a provider that builds the
 * view model from two inputs: the app-wide repository and this component's saved-state handle.
 * Hilt's view-model factory looks view models up in this map, so the key must match the view
 * model's fully qualified class name.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.ChatViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final AppComponent appComponent;
    public Provider<ChatViewModel> chatViewModelProvider;
    public final ViewModelComponentImpl self = this;
    public final SavedStateHandle savedStateHandle;
    public final ActivityRetainedComponent retainedComponent;

    public ViewModelComponentImpl(AppComponent appComponent, ActivityRetainedComponent retainedComponent, SavedStateHandle savedState) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.savedStateHandle = savedState;
        // This provider is not wrapped in DoubleCheck, so each get() builds a new ChatViewModel.
        this.chatViewModelProvider = new SwitchingProvider<>(appComponent, retainedComponent, this, 0);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Each call returns a new immutable single-entry map. A class name not in the map is not
        // served by this component.
        return ImmutableMap.of("com.pelvavex.statusdownloader.videodownload.statussaverapp.ui.more.recover_chat.ChatViewModel", (Provider) chatViewModelProvider);
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent appComponent;
        public final ViewModelComponentImpl viewModelComponent;

        public SwitchingProvider(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, ViewModelComponentImpl viewModelComponent, int viewModelId) {
            this.appComponent = appComponent;
            this.viewModelComponent = viewModelComponent;
        }

        @Override
        public T get() {
            // The repository is the shared singleton while the handle belongs to this component.
            // View models from different components therefore share data but not saved state.
            return (T) new ChatViewModel(appComponent.chatRepositoryProvider.get(), viewModelComponent.savedStateHandle);
        }
    }
}
