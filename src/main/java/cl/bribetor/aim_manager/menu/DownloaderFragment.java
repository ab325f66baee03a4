/*
 * Shows one row per kind of map data being downloaded, using a fixed list of Spanish labels built
 * in the constructor. The host reports each step's outcome through the three update methods. These
 * change flags or the percentage on the matching row model and then redraw the whole list. The
 * adapter and the RecyclerView are only set in onViewCreated, so the update methods must not be
 * called before the view exists.
 */
package cl.bribetor.aim_manager.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.MapSynchronizerItemAdapter;
import cl.bribetor.aim_manager.models.MapSynchronizerItemEnum;
import cl.bribetor.aim_manager.models.MapSynchronizerItemModel;

import java.util.ArrayList;
import java.util.List;

public class DownloaderFragment extends Fragment {
    /**
     * The list is created once, and its order is the row order on screen. The adapter gets this
     * same list instance, so changes made here appear once the adapter is notified.
     */
    private final List<MapSynchronizerItemModel> items;
    private RecyclerView recyclerView;
    private MapSynchronizerItemAdapter adapter;

    public DownloaderFragment() {
        items = new ArrayList<>();

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.IncidentCategories,
                "Descargando categorías de incidentes"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.IncidentPriorities,
                "Descargando prioridades de incidentes"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.IncidentInterfaces,
                "Descargando plantillas de incidentes"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Services,
                "Descargando servicios"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Infrastructures,
                "Descargando activos"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.InfrastructureInterfaces,
                "Descargando plantillas de activos"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Groups,
                "Descargando grupos de usuario"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.ChecklistCategories,
                "Descargando categorias de checklist"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.ChecklistConcepts,
                "Descargando conceptos de checklist"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.ChecklistInterfaces,
                "Descargando plantillas de checklist"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Stores,
                "Descargando tiendas"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Layers,
                "Descargando mapas"));

        items.add(new MapSynchronizerItemModel(MapSynchronizerItemEnum.Suppliers,
                "Descargando lista de proveedores"));
    }

    /**
     * The constructor adds thirteen models, so this returns 13 unless the list is changed.
     */
    public int getTotalDownloadSteps() {
        return items.size();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_downloader_sync, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.mapSynchronizerRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Passing the field itself means the adapter and the update methods share one list.
        adapter = new MapSynchronizerItemAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * On success, the matching row hides its sync image and shows its downloader image, and rows
     * with other ids are left as they are. The models are changed in place, and the copy, clear
     * and addAll steps put the same objects back in the same order.
     */
    public void updateSuccessItemStatus(final MapSynchronizerItemEnum id) {
        final List<MapSynchronizerItemModel> itemModels = new ArrayList<>();

        for (final MapSynchronizerItemModel itemModel : items) {
            if (itemModel.getId() == id) {
                itemModel.setShowSyncImage(false);
                itemModel.setShowDownloaderImage(true);
            }

            itemModels.add(itemModel);
        }

        items.clear();
        items.addAll(itemModels);
        adapter.notifyDataSetChanged();
        recyclerView.invalidate();
    }

    /**
     * On failure, the matching row hides both the sync image and the downloader image and shows
     * the warning image instead.
     */
    public void updateFailedItemStatus(final MapSynchronizerItemEnum id) {
        final List<MapSynchronizerItemModel> itemModels = new ArrayList<>();

        for (final MapSynchronizerItemModel itemModel : items) {
            if (itemModel.getId() == id) {
                itemModel.setShowSyncImage(false);
                itemModel.setShowDownloaderImage(false);
                itemModel.setShowWarningImage(true);
            }

            itemModels.add(itemModel);
        }

        items.clear();
        items.addAll(itemModels);
        adapter.notifyDataSetChanged();
        recyclerView.invalidate();
    }

    /**
     * The percentage string is stored exactly as passed. With hasError true, the warning image is
     * shown but the sync image stays as it was. With hasError false, a warning set earlier is not
     * cleared.
     */
    public void updateItemProgress(
            final MapSynchronizerItemEnum id,
            final boolean hasError,
            final String percent
    ) {
        final List<MapSynchronizerItemModel> itemModels = new ArrayList<>();

        for (final MapSynchronizerItemModel itemModel : items) {
            if (itemModel.getId() == id) {
                itemModel.setPercentage(percent);

                if (hasError) {
                    itemModel.setShowWarningImage(true);
                }
            }

            itemModels.add(itemModel);
        }

        // Clearing and re-adding puts back the same models in the same order, so
        // notifyDataSetChanged does the real work of rebinding every row.
        items.clear();
        items.addAll(itemModels);
        adapter.notifyDataSetChanged();
        recyclerView.invalidate();
    }
}
