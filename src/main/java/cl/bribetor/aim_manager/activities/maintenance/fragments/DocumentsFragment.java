package cl.bribetor.aim_manager.activities.maintenance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_recycler.DocumentAdapter;
import cl.bribetor.aim_manager.models.Document;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Un simple {@link Fragment} que muestra una lista de documentos.
 */
public class DocumentsFragment extends Fragment {
    private RecyclerView recyclerView;
    private ArrayList<Document> documents;
    public DocumentsFragment() {
        // Required empty public constructor
    }


    /**
     *Obtiene una nueva instancia de un DocumentFragment.
     */
    public static DocumentsFragment getInstance(RealmList<Document> documents) {
        // documents must not be null. The items are copied into a new list, so later changes to
        // the RealmList do not reach this fragment, although the Document objects themselves are
        // shared.
        DocumentsFragment fragment = new DocumentsFragment();
        // The list lives in a field, not in the arguments, so a fragment rebuilt by the system
        // through the empty constructor has no documents.
        fragment.documents = new ArrayList<>();
        for(Document document: documents){
            fragment.documents.add(document);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Infla el layout para este fragmento
        View view = inflater.inflate(R.layout.fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_list_rv);
        // Crear un nuevo administrador de layout
        LinearLayoutManager tLayout = new LinearLayoutManager(recyclerView.getContext());
        // Especificar la manera en que se dispondrán los elementos.
        recyclerView.setLayoutManager(tLayout);
        // Mejorar el rendimiento de RecyclerView
        recyclerView.setHasFixedSize(true);
        // Asignar un adaptador
        DocumentAdapter adapter = new DocumentAdapter(getActivity().getBaseContext(), documents);
        recyclerView.setAdapter(adapter);
        return view;
    }

}
