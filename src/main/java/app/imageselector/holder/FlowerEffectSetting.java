package app.imageselector.holder;

import androidx.lifecycle.MutableLiveData;

import com.lib.request.Request;

import java.util.ArrayList;

import app.wallpaper.listener.ListViewModel;

/**
 * Receives the themed-icon list (IconMarkBean nodes) from the server request, first from its
 * cache, then from the network, and posts it to the list view model the icon sections observe.
 */
public final class FlowerEffectSetting implements Request.Callback {
    public final ListViewModel listViewModel;

    public FlowerEffectSetting(ListViewModel listViewModel) {
        this.listViewModel = listViewModel;
    }

    @Override
    public void onNetLoaded(ArrayList data) {
        ((MutableLiveData) listViewModel.listLazy.getValue()).postValue(data);
    }

    @Override
    public void onCacheLoaded(ArrayList data) {
        ((MutableLiveData) listViewModel.listLazy.getValue()).postValue(data);
    }
}
